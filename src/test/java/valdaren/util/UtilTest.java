/*
 * Checks two utilities: that log.debug prints only messages at or below the current level, and
 * that MapImpl returns the replaced or removed value and keeps its size right. The log test
 * changes log's global level and stream, and it restores both in finally.
 */
package valdaren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UtilTest {

    @Test
    public void logPrintsUpToItsLevel() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        log.changePrintStream(new PrintStream(bytes, true));
        int level = log.getLevelDebug();
        try {
            // At LEVEL_TWO, a LEVEL_ONE message is printed and a LEVEL_THREE message is not, so
            // the output holds only "low".
            log.setLevelDebug(log.LEVEL_TWO);
            log.debug("low", log.LEVEL_ONE);
            log.debug("high", log.LEVEL_THREE);
        } finally {
            // Put back, so that other tests keep the logging they started with.
            log.setLevelDebug(level);
            log.changePrintStream(System.out);
        }
        assertEquals("low" + System.lineSeparator(), bytes.toString());
    }

    @Test
    public void mapKeepsKeysAndValuesInStep() {
        MapImpl map = new MapImpl();
        map.put("a", "1");
        map.put("b", "2");
        // put on an existing key returns the value it replaces, and the size stays at 2 until a is
        // removed.
        assertEquals("2", map.put("b", "3"));
        assertEquals("1", map.remove("a"));
        assertNull(map.get("a"));
        assertEquals("3", map.get("b"));
        assertEquals(1, map.size());
    }
}
