package socket.message.parse.index;

/**
 * Index of the generated parse methods: for a model class, the static method that builds it from
 * a socket payload, or null when the class has none.
 */
public interface ParseMethodIndex {

    ParseMethodInfo getParseMethod(Class<?> cls);
}
