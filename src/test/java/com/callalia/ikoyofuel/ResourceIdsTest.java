/*
 * Reads a generated drawable id table from the library source and pulls every name and hex id out
 * of it with a regex. It then checks that each app drawable with the same name resolves to that
 * number. Finally, every field of each nested class in the other library's R must hold the same
 * value in the app's R class with the same simple name.
 */
package com.callalia.ikoyofuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The resource ids the code writes as numbers keep the values its id tables give them. */
public class ResourceIdsTest {

    @Test
    public void tablesOfTheFirstCommitKeepTheirIds() throws Exception {
        // the emoji and other drawables the code names by number resolve through this table
        String table = new String(Files.readAllBytes(
                Paths.get("src/main/java/com/albetia/hhbaseutils/R$drawable.java")), "UTF-8");
        // Matches declarations like int name=0x7f...; with lowercase hex, so group 1 is the field
        // name and group 2 the id literal.
        Matcher m = Pattern.compile("int (\\w+)=(0x7f[0-9a-f]+);").matcher(table);
        int kept = 0;
        while (m.find()) {
            // Names the app's R.drawable lacks are skipped, not failed, so only shared names are
            // compared and counted.
            Field field = fieldOrNull(R.drawable.class, m.group(1));
            if (field != null) {
                // Integer.decode reads the 0x prefix as hex, so 0x7f020001 gives 2130837505,
                // compared with the static field value read by getInt(null).
                assertEquals(m.group(1), Integer.decode(m.group(2)).intValue(), field.getInt(null));
                kept++;
            }
        }
        // Guards against a regex that matches too little: more than 200 shared names must have
        // been checked, and f099 must exist among the app drawables.
        assertTrue("emoji drawables f000.. among them", kept > 200 && fieldOrNull(R.drawable.class, "f099") != null);
        for (Class<?> type : com.albetia.recode.R.class.getDeclaredClasses()) {
            // Finds the app's nested class with the same simple name, e.g. R$id; Class.forName
            // throws if it is absent, and getField throws for a missing field.
            Class<?> app = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                assertEquals(field.getName(), field.getInt(null), app.getField(field.getName()).getInt(null));
            }
        }
    }

    /**
     * Returns the public field, or null when the class has none of that name, so callers test
     * membership without catching.
     */
    private static Field fieldOrNull(Class<?> type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
