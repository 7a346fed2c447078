/*
 * Tests the project's SOAP message classes by parsing messages from readers and streams, writing
 * them with writeTo and parsing the bytes again. The helpers written and operation carry each
 * message through that loop: one turns a message into bytes, the other reaches the first element
 * of the body. Other tests cover read and write failures, namespaces kept from a QName, fault
 * details, MIME headers on messages, parts and attachments, attachments added to a message, and
 * non-ASCII text.
 */
package valdaren.xml.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.junit.Test;

public class SOAPMessageTest {
    /**
     * An operation in urn:m holds an item that declares urn:default as its default namespace, so
     * its unprefixed child inner inherits it. The inner text has two non-ASCII characters, and the
     * sibling m:other is back in urn:m.
     */
    static final String MESSAGE = "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
        + "<SOAP:Body><m:op xmlns:m=\"urn:m\"><item xmlns=\"urn:default\"><inner>t\u00e9xt \u20ac</inner></item>"
        + "<m:other>2</m:other></m:op></SOAP:Body></SOAP:Envelope>";

    static byte[] written(SOAPMessageImpl message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeTo declares no checked exception, so the bytes are gathered in memory. The same
        // message is written twice in one test, so the output must not depend on earlier writes.
        message.writeTo(out);
        return out.toByteArray();
    }

    static SOAPElement operation(SOAPMessageImpl message) {
        // The first child element of the body. A body with no children makes next() throw
        // NoSuchElementException.
        return (SOAPElement) message.getSOAPPart().getEnvelope().getBody().getChildElements().next();
    }

    @Test
    public void parsedMessageWrittenBackParsesAgain() throws Exception {
        SOAPMessageImpl parsed = (SOAPMessageImpl) new MessageFactoryImpl().createMessage(null, new StringReader(MESSAGE));
        // Parsing from a Reader and then from a byte stream runs both input paths of
        // createMessage. The headers argument is null in both.
        SOAPMessageImpl again = (SOAPMessageImpl) new MessageFactoryImpl().createMessage(null, new ByteArrayInputStream(written(parsed)));
        assertNotNull(again);
        SOAPElement operation = operation(again);
        assertEquals("urn:m", operation.getElementName().getURI());
        Iterator childs = operation.getChildElements();
        SOAPElement item = (SOAPElement) childs.next();
        assertEquals("urn:default", item.getElementName().getURI());
        // inner has neither a prefix nor a declaration of its own, so its URI can come only from
        // the default namespace inherited from item.
        assertEquals("urn:default", ((SOAPElement) item.getChildElements().next()).getElementName().getURI());
        // getChildElements is called again and returns a fresh iterator, so this reads inner
        // again.
        assertEquals("t\u00e9xt \u20ac", ((SOAPElement) item.getChildElements().next()).getValue());
        assertEquals("2", ((SOAPElement) childs.next()).getValue());
        // Writing the reparsed message must give the same bytes as writing the first parse, so one
        // round trip changes nothing further.
        assertArrayEquals(written(parsed), written(again));
    }

    /** A message that cannot be read, or written, fails instead of giving nothing. */
    @Test
    public void failuresArePassedOn() {
        // An unclosed tag must come out as SOAPException and not as a null message.
        assertThrows(SOAPException.class, () -> new MessageFactoryImpl().createMessage(null, new StringReader("<broken")));
        // A stream that fails on every byte written.
        OutputStream closed = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("closed");
            }
        };
        SOAPMessageImpl message = new SOAPMessageImpl();
        message.saveChanges();
        // writeTo declares no checked exception, so the IOException must reach the caller wrapped
        // in UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> message.writeTo(closed));
    }

    @Test
    public void elementNamedByAQNameKeepsItsNamespace() throws Exception {
        SOAPMessageImpl message = new SOAPMessageImpl();
        SOAPElementImpl op = (SOAPElementImpl) ((SOAPBodyImpl) message.getSOAPPart().getEnvelope().getBody()).addBodyElement(new NameImpl("op"));
        // The child carries prefix q and namespace urn:q from its QName. After a write and a parse
        // its URI must still be urn:q, so the written form must hold that binding.
        op.addChildElement(new SOAPElementImpl(new QName("urn:q", "item", "q")));
        SOAPElement parsed = operation((SOAPMessageImpl) new MessageFactoryImpl().createMessage(null, new ByteArrayInputStream(written(message))));
        assertEquals("urn:q", ((SOAPElement) parsed.getChildElements().next()).getElementName().getURI());
    }

    @Test
    public void faultDetailHeadersAndCauseAreKept() {
        SOAPFaultImpl fault = new SOAPFaultImpl();
        Detail detail = fault.addDetail();
        // addDetail returns the very Detail that getDetail later gives back.
        assertSame(detail, fault.getDetail());
        SOAPMessageImpl message = new SOAPMessageImpl();
        MimeHeadersImpl headers = (MimeHeadersImpl) message.getMimeHeaders();
        headers.addHeader("X-Note", "a");
        // getHeader returns all values for a name as an array.
        assertArrayEquals(new String[] { "a" }, headers.getHeader("X-Note"));
        SOAPExceptionImpl exception = new SOAPExceptionImpl();
        IOException cause = new IOException();
        // initCause returns the exception itself, per the Throwable contract.
        assertSame(exception, exception.initCause(cause));
        assertSame(cause, exception.getCause());
    }

    /**
     * Counts by draining the iterator, which is then used up.
     */
    static int count(Iterator headers) {
        int count = 0;
        for (; headers.hasNext(); headers.next()) count++;
        return count;
    }

    @Test
    public void mimeHeadersOfPartsAndAttachments() {
        SOAPPartImpl part = new SOAPPartImpl();
        assertFalse(part.getAllMimeHeaders().hasNext());
        part.setMimeHeader("Content-Id", "one");
        // setMimeHeader replaces, so only "two" is left, while addMimeHeader below appends both
        // values.
        part.setMimeHeader("Content-Id", "two");
        part.addMimeHeader("X-Note", "a");
        part.addMimeHeader("X-Note", "b");
        assertArrayEquals(new String[] { "two" }, part.getMimeHeader("Content-Id"));
        assertArrayEquals(new String[] { "a", "b" }, part.getMimeHeader("X-Note"));
        // A name never set gives null, not an empty array.
        assertNull(part.getMimeHeader("X-Missing"));
        // The matching headers give one entry per value, so X-Note counts 2.
        assertEquals(2, count(part.getMatchingMimeHeaders(new String[] { "X-Note" })));
        MimeHeader other = (MimeHeader) part.getNonMatchingMimeHeaders(new String[] { "X-Note" }).next();
        assertEquals("Content-Id", other.getName());
        part.removeMimeHeader("X-Note");
        // removeMimeHeader drops every value of the name, leaving only Content-Id.
        assertEquals(1, count(part.getAllMimeHeaders()));
        part.removeAllMimeHeaders();
        assertFalse(part.getAllMimeHeaders().hasNext());

        AttachmentPartImpl attachment = new AttachmentPartImpl();
        assertNull(attachment.getContentId());
        attachment.setContent("old", "text/html");
        attachment.setContent("new", "text/xml");
        // setContent replaces the Content-Type header and does not add a second one.
        assertArrayEquals(new String[] { "text/xml" }, attachment.getMimeHeader("Content-Type"));
        attachment.setContentId("cid");
        attachment.setContentLocation("here");
        attachment.setContentType("text/plain");
        attachment.addMimeHeader("X-Note", "a");
        assertEquals("cid", attachment.getContentId());
        assertEquals("here", attachment.getContentLocation());
        assertEquals("text/plain", attachment.getContentType());
        // The headers are now Content-Type, Content-Id, Content-Location and X-Note, so X-Note
        // matches 1 and the other 3 do not.
        assertEquals(1, count(attachment.getMatchingMimeHeaders(new String[] { "X-Note" })));
        assertEquals(3, count(attachment.getNonMatchingMimeHeaders(new String[] { "X-Note" })));
        attachment.removeMimeHeader("Content-Id");
        // After Content-Id is removed, Content-Type, Content-Location and X-Note remain.
        assertEquals(3, count(attachment.getAllMimeHeaders()));
    }

    @Test
    public void attachmentCreatedWithContentIsFoundInTheMessage() {
        SOAPMessageImpl message = new SOAPMessageImpl();
        AttachmentPart attachment = message.createAttachmentPart("hello", "text/plain");
        message.addAttachmentPart(attachment);
        // A count of 1 shows the part is registered only once across create and add, not by both.
        assertEquals(1, message.countAttachments());
        // The message hands back the same object that was added.
        assertSame(attachment, message.getAttachments().next());
        assertEquals("hello", ((AttachmentPartImpl) attachment).getContent());
        assertEquals("text/plain", ((AttachmentPartImpl) attachment).getContentType());
    }

    /** The tests run with a default charset that is not UTF-8 (see pom.xml). */
    @Test
    public void nonAsciiTextSurvivesWriteToAndParse() throws Exception {
        SOAPMessageImpl message = new SOAPMessageImpl();
        ((SOAPElementImpl) ((SOAPBodyImpl) message.getSOAPPart().getEnvelope().getBody()).addBodyElement(new NameImpl("op"))).addTextNode("h\u00e9llo \u20ac");
        SOAPMessageImpl parsed = (SOAPMessageImpl) new MessageFactoryImpl().createMessage(null, new ByteArrayInputStream(written(message)));
        // The text must survive writeTo and the stream parse, so the two must use the same
        // encoding and not the platform default.
        assertEquals("h\u00e9llo \u20ac", operation(parsed).getValue());
    }
}
