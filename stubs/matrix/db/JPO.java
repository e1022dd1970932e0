/*
 * Stand-in for the host platform's JPO argument packing. The host hands a program its argument
 * map as a String[]: packArgs serializes the map into one Base64 string, and unpackArgs reads it
 * back, so the map makes the same round trip as on the platform.
 */
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class JPO
{
    public static String[] packArgs(Object args) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(args);
        }
        return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
    }

    public static Object unpackArgs(String[] args) throws Exception
    {
        byte[] bytes = Base64.getDecoder().decode(args[0]);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
