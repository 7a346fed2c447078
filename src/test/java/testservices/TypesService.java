/*
 * Offers one small method per kind of value for the encoder tests to call over SOAP: primitives,
 * wrappers, strings, base64 bytes, arrays, lists, a bean, holders and a void call.
 */
package testservices;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.xml.rpc.holders.CalendarHolder;
import javax.xml.rpc.holders.IntHolder;

/**
 * A service class for the encoder tests: each method takes and returns one kind of type.
 */
public class TypesService {

    public int addInt(int a, int b) {
        return a + b;
    }

    public Integer addInteger(Integer a, Integer b) {
        return Integer.valueOf(a.intValue() + b.intValue());
    }

    public String concat(String a, String b) {
        return a + b;
    }

    public boolean not(boolean value) {
        return !value;
    }

    public byte[] reverseBytes(byte[] data) {
        byte[] reversed = new byte[data.length];
        for (int i = 0; i < data.length; i++) reversed[i] = data[data.length - 1 - i];
        return reversed;
    }

    public int[] reverse(int[] values) {
        int[] reversed = new int[values.length];
        for (int i = 0; i < values.length; i++) reversed[i] = values[values.length - 1 - i];
        return reversed;
    }

    public List reverseList(List values) {
        // Collections.reverse works in place, so the caller's list is changed and then returned.
        Collections.reverse(values);
        return values;
    }

    public Person older(Person person) {
        // The passed bean is changed and sent back, so an age of 36 comes back as 37.
        person.age++;
        return person;
    }

    /**
     * With a=3 and inout=5, out becomes 30, inout becomes 8, and the method returns 4.
     */
    public int holders(int a, IntHolder out, IntHolder inout) {
        out.value = a * 10;
        inout.value = inout.value + a;
        return a + 1;
    }

    public void tomorrow(CalendarHolder out, CalendarHolder day) {
        out.value = day.value;
        // The calendar is cloned before it is advanced, so out keeps the original day while day
        // moves one day ahead.
        day.value = (Calendar) day.value.clone();
        day.value.add(Calendar.DATE, 1);
    }

    public void nothing() {
    }
}
