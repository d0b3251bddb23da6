package com.didi.sdk.tools.utils

/** Field access by reflection, looking through the class and its superclasses. */
object ReflectUtils {

    /** Sets the field fieldName of obj (declared in its class or a superclass) to value. */
    @JvmStatic
    fun setField(obj: Any, fieldName: String, value: Any?) {
        var cls: Class<*>? = obj.javaClass
        while (cls != null) {
            val field = try {
                cls.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                null
            }
            if (field != null) {
                field.isAccessible = true
                field.set(obj, value)
                return
            }
            cls = cls.superclass
        }
        throw NoSuchFieldException(fieldName)
    }
}
