/*
 * Holds one index entry that cannot change after construction. PacketCodec.decode calls the static
 * method named methodName, taking a byte[], on utilClass by reflection to build a modelClass
 * instance.
 */
package socket.message.parse.index;

/**
 * One index entry: the static method methodName(byte[]) of utilClass returns a modelClass.
 */
public class ParseMethodInfo {

    private final String methodName;
    private final Class<?> modelClass;
    private final Class<?> utilClass;

    public ParseMethodInfo(String methodName, Class<?> modelClass, Class<?> utilClass) {
        this.methodName = methodName;
        this.modelClass = modelClass;
        this.utilClass = utilClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }

    public Class<?> getUtilClass() {
        return utilClass;
    }
}
