package valdaren.deployment;

import valdaren.util.MapImpl;
import valdaren.xml.rpc.encoding.DeserializerBase;
import valdaren.xml.rpc.encoding.DeserializerComplexTypeFactory;
import valdaren.xml.rpc.encoding.DeserializerFactoryImpl;
import valdaren.xml.rpc.encoding.SerializerBase;
import valdaren.xml.rpc.encoding.SerializerComplexTypeFactory;
import valdaren.xml.rpc.encoding.SerializerFactoryImpl;
import valdaren.xml.rpc.encoding.TypeMappingRegistryImpl;
import valdaren.xml.rpc.handler.HandlerChainImpl;
import valdaren.xml.rpc.handler.HandlerRegistryImpl;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Deploys and undeploys the services of a WSDD document. A deployed service's bean and type
 * mappings go into the type mapping registry, and its handlers into the handler registry under
 * the service name.
 */
public class deployment {

    deployedServices services;
    TypeMappingRegistryImpl typeMappingRegistry;
    HandlerRegistryImpl handlerRegistry;

    public deployment(deployedServices Services,TypeMappingRegistryImpl TypeMappingRegistry,HandlerRegistryImpl HandlerRegistry){
        services=Services;
        typeMappingRegistry=TypeMappingRegistry;
        handlerRegistry=HandlerRegistry;
    }

    /**
     * The undeployments of the document run before its deployments, so a document may replace a
     * service.
     * @return the state of the last service deployed, or undeployed when none is deployed:
     * 0 deployed, 1 already deployed, 2 undeployed, 3 not deployed, or -1 when the document
     * cannot be read or names no service.
     */
    public int deploy(InputStream is,deployedServices objectServices){
        int forReturn=-1;
        SAXHandler handler=new SAXHandler();
        try {
            XMLReader xr=new SAXParser();
            xr.setContentHandler(handler);
            xr.setErrorHandler(handler);
            xr.parse(new InputSource(is));
        } catch (Exception ex) {
            System.out.println("Cannot read the WSDD document : "+ex.getMessage());
            return -1;
        }
        Iterator ite=handler.getUndeployedService().iterator();
        while (ite.hasNext()){
            forReturn=objectServices.removeServiceNamed(((Service)ite.next()).getServiceName());
        }
        ite=handler.getServices().iterator();
        while (ite.hasNext()){
            Service service=(Service)ite.next();
            forReturn=objectServices.addService(service);
            if (forReturn==0) register(service);
        }
        return forReturn;
    }

    /**
     * Registers the mappings and the handler chain of a newly deployed service. A service without
     * handlers gets an empty chain, which drops the one its name had before.
     */
    private void register(Service service){
        Iterator ite=service.getBeanMappings();
        while (ite.hasNext()){
            beanMapping bean=(beanMapping)ite.next();
            try {
                Class javaClass=Class.forName(bean.getType());
                QName xmlType=bean.getQualifiedName();
                registerType(javaClass,xmlType,new SerializerComplexTypeFactory(javaClass,xmlType),new DeserializerComplexTypeFactory(javaClass,xmlType));
            } catch (Exception ex) {
                System.out.println("Cannot map the bean "+bean.getType()+" : "+ex);
            }
        }
        ite=service.getTypeMappings();
        while (ite.hasNext()){
            typeMappingDeployed type=(typeMappingDeployed)ite.next();
            try {
                Class javaClass=Class.forName(type.getType());
                QName xmlType=type.getQualifiedName();
                Class[] signature=new Class[]{Class.class,QName.class};
                SerializerFactoryImpl serializerFactory=new SerializerFactoryImpl();
                serializerFactory.addSerializer((SerializerBase)Class.forName(type.getSerializer()).getConstructor(signature).newInstance(new Object[]{javaClass,xmlType}));
                DeserializerFactoryImpl deserializerFactory=new DeserializerFactoryImpl();
                deserializerFactory.addDeserializer((DeserializerBase)Class.forName(type.getDeserializer()).getConstructor(signature).newInstance(new Object[]{javaClass,xmlType}));
                registerType(javaClass,xmlType,serializerFactory,deserializerFactory);
            } catch (Exception ex) {
                System.out.println("Cannot map the type "+type.getType()+" : "+ex);
            }
        }
        Vector chains=new Vector();
        if (service.getHandlers().hasNext()){
            HandlerChainImpl chain=new HandlerChainImpl();
            MapImpl config=new MapImpl();
            config.put("handlerFlow",service);
            chain.init(config);
            chains.addElement(chain);
        }
        handlerRegistry.setHandlerChain(QName.valueOf(service.getServiceName()),chains);
    }

    /**
     * Registers the pair in the type mapping of the XML type's namespace, creating that type
     * mapping when the namespace has none yet.
     */
    private void registerType(Class javaClass,QName xmlType,SerializerFactory serializerFactory,DeserializerFactory deserializerFactory){
        TypeMapping typeMapping=typeMappingRegistry.getTypeMapping(xmlType.getNamespaceURI());
        if (typeMapping==null){
            typeMapping=typeMappingRegistry.createTypeMapping();
            typeMappingRegistry.register(xmlType.getNamespaceURI(),typeMapping);
        }
        typeMapping.register(javaClass,xmlType,serializerFactory,deserializerFactory);
        typeMappingRegistry.addMapping(javaClass,xmlType);
    }
}
