package struct.codec.annotation

/**
 * Marks a field of a socket struct. [index] is the field's place in the packed layout (fields are
 * laid out by ascending index, with no padding); [length] is the fixed slot size of a String field
 * in bytes (NUL-padded). Int fields take 4 bytes and Long fields 8, whatever [length] says.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class StructField(val index: Int, val length: Int = 0)
