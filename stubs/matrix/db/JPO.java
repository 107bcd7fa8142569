// Plain stand-in for the host's matrix.db.JPO: packs arguments and calls program objects by name.
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Base64;

public class JPO {
    public static String[] packArgs(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
    }

    public static Object unpackArgs(String[] args) throws Exception {
        byte[] data = Base64.getDecoder().decode(args[0]);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

    /**
     * Creates {@code program_mxJPO} through its (Context, String[]) constructor and calls the method;
     * as the host does, the same Context, program and constructor arguments get the same program
     * object on each call, so what one call keeps in its fields the next one reads.
     */
    public static Object invoke(Context context, String program, String[] initArgs, String method,
            String[] args, Class<?> returnType) throws Exception {
        Class<?> cls = Class.forName(program + "_mxJPO");
        try {
            String key = program + Arrays.toString(initArgs);
            Object jpo = context.programObjects.get(key);
            if (jpo == null) {
                jpo = cls.getConstructor(Context.class, String[].class).newInstance(context, initArgs);
                context.programObjects.put(key, jpo);
            }
            return cls.getMethod(method, Context.class, String[].class).invoke(jpo, context, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : new Exception(cause);
        }
    }

    public static int invoke(Context context, String program, String[] initArgs, String method,
            String[] args) throws Exception {
        Object result = invoke(context, program, initArgs, method, args, Object.class);
        return result instanceof Integer ? (Integer) result : 0;
    }
}
