/*
 * Stand-in for the native browser engine (the Gecko/XULRunner JNI library
 * that the Linux stack loads).  It is not an engine: it is a small generic
 * JNI bridge that hands every native call over to plain Java.
 *
 * In JNI_OnLoad it looks up each native class listed in native_classes[]
 * (FindClass there uses the class loader of the class that called
 * System.loadLibrary), enumerates that class's native methods through
 * reflection, and binds each native for which the stand-in class
 * <same package>.<NativeClass>StandIn has a static method of the same name
 * and descriptor (an instance native passes its receiver as the first
 * argument) with RegisterNatives to a libffi closure.  The closure forwards
 * all arguments to CallStatic<Type>MethodA on the stand-in and returns its
 * result.  Natives with no stand-in method are left unbound: calling one
 * gives UnsatisfiedLinkError.
 *
 * Built as lib.so (gcc -shared -fPIC ... -lffi): the product's
 * System.loadLibrary of its blank library name loads lib.so from
 * java.library.path.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

/* Native classes to bind; their stand-ins are "<name>StandIn". */
static const char *const native_classes[] = {
    "com/melralix/linux/NativeMozillaLibrary",
    NULL
};

/* One bound native. */
struct binding {
    jclass standin;          /* global reference to the stand-in class */
    jmethodID method;        /* its static method */
    int is_static;           /* 0: the receiver is passed first */
    int nparams;
    char *params;            /* first descriptor char of each parameter */
    char ret;                /* first descriptor char of the return type */
    ffi_cif cif;
    ffi_type **arg_types;
};

/* Reflection handles. */
static jmethodID m_getDeclaredMethods, m_classGetName, m_isPrimitive, m_isArray;
static jmethodID m_methodGetName, m_getModifiers, m_getParameterTypes, m_getReturnType;
static jmethodID m_isNative, m_isStatic;
static jclass c_Modifier;

/* A growing string. */
struct buf {
    char *s;
    size_t len, cap;
};

static int buf_add(struct buf *b, const char *s)
{
    size_t n = strlen(s);
    if (b->len + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap * 2 : 64;
        char *p;
        while (cap < b->len + n + 1)
            cap *= 2;
        p = realloc(b->s, cap);
        if (p == NULL)
            return -1;
        b->s = p;
        b->cap = cap;
    }
    memcpy(b->s + b->len, s, n + 1);
    b->len += n;
    return 0;
}

static ffi_type *ffi_type_for(char c)
{
    switch (c) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default:  return &ffi_type_pointer;   /* L... and [... */
    }
}

/* The closure body: forwards the native call to the stand-in. */
static void forward(ffi_cif *cif, void *ret, void **args, void *data)
{
    struct binding *b = data;
    JNIEnv *env = *(JNIEnv **) args[0];
    jvalue *jargs = alloca((b->nparams + 1) * sizeof(jvalue));
    int i, k = 0;

    (void) cif;
    if (!b->is_static)
        jargs[k++].l = *(jobject *) args[1];
    for (i = 0; i < b->nparams; i++, k++) {
        void *a = args[i + 2];
        switch (b->params[i]) {
        case 'Z': jargs[k].z = *(jboolean *) a; break;
        case 'B': jargs[k].b = *(jbyte *) a; break;
        case 'C': jargs[k].c = *(jchar *) a; break;
        case 'S': jargs[k].s = *(jshort *) a; break;
        case 'I': jargs[k].i = *(jint *) a; break;
        case 'J': jargs[k].j = *(jlong *) a; break;
        case 'F': jargs[k].f = *(jfloat *) a; break;
        case 'D': jargs[k].d = *(jdouble *) a; break;
        default:  jargs[k].l = *(jobject *) a; break;
        }
    }
    /* Integral results narrower than a register are widened to ffi_arg. */
    switch (b->ret) {
    case 'V':
        (*env)->CallStaticVoidMethodA(env, b->standin, b->method, jargs);
        break;
    case 'Z':
        *(ffi_arg *) ret = (*env)->CallStaticBooleanMethodA(env, b->standin, b->method, jargs);
        break;
    case 'B':
        *(ffi_sarg *) ret = (*env)->CallStaticByteMethodA(env, b->standin, b->method, jargs);
        break;
    case 'C':
        *(ffi_arg *) ret = (*env)->CallStaticCharMethodA(env, b->standin, b->method, jargs);
        break;
    case 'S':
        *(ffi_sarg *) ret = (*env)->CallStaticShortMethodA(env, b->standin, b->method, jargs);
        break;
    case 'I':
        *(ffi_sarg *) ret = (*env)->CallStaticIntMethodA(env, b->standin, b->method, jargs);
        break;
    case 'J':
        *(jlong *) ret = (*env)->CallStaticLongMethodA(env, b->standin, b->method, jargs);
        break;
    case 'F':
        *(jfloat *) ret = (*env)->CallStaticFloatMethodA(env, b->standin, b->method, jargs);
        break;
    case 'D':
        *(jdouble *) ret = (*env)->CallStaticDoubleMethodA(env, b->standin, b->method, jargs);
        break;
    default:
        *(jobject *) ret = (*env)->CallStaticObjectMethodA(env, b->standin, b->method, jargs);
        break;
    }
    /* A Java exception stays pending and is thrown when the native returns. */
}

/* Appends the JNI descriptor of a java.lang.Class to b. */
static int add_type(JNIEnv *env, struct buf *b, jobject type)
{
    static const char *const prim[][2] = {
        {"boolean", "Z"}, {"byte", "B"}, {"char", "C"}, {"short", "S"},
        {"int", "I"}, {"long", "J"}, {"float", "F"}, {"double", "D"},
        {"void", "V"}
    };
    jstring jname = (*env)->CallObjectMethod(env, type, m_classGetName);
    jboolean primitive, array;
    const char *name;
    char *p, *q;
    int rc = -1;
    size_t i;

    if ((*env)->ExceptionCheck(env) || jname == NULL)
        return -1;
    primitive = (*env)->CallBooleanMethod(env, type, m_isPrimitive);
    if ((*env)->ExceptionCheck(env))
        return -1;
    array = (*env)->CallBooleanMethod(env, type, m_isArray);
    if ((*env)->ExceptionCheck(env))
        return -1;
    name = (*env)->GetStringUTFChars(env, jname, NULL);
    if (name == NULL)
        return -1;
    if (primitive) {
        for (i = 0; i < sizeof prim / sizeof prim[0]; i++)
            if (strcmp(name, prim[i][0]) == 0)
                rc = buf_add(b, prim[i][1]);
    } else {
        /* an array's name is already its descriptor, with dots */
        p = malloc(strlen(name) + 3);
        if (p != NULL) {
            if (array)
                strcpy(p, name);
            else {
                strcpy(p, "L");
                strcat(p, name);
                strcat(p, ";");
            }
            for (q = p; *q; q++)
                if (*q == '.')
                    *q = '/';
            rc = buf_add(b, p);
            free(p);
        }
    }
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return rc;
}

/* Parses the parameter list of a descriptor into one char per parameter. */
static int parse_params(const char *desc, char **out)
{
    const char *p = desc + 1;
    char *params = malloc(strlen(desc) + 1);
    int n = 0;

    if (params == NULL)
        return -1;
    while (*p && *p != ')') {
        char c = *p;
        params[n++] = c;
        while (*p == '[')
            p++;
        if (*p == 'L')
            p = strchr(p, ';');
        if (p == NULL) {
            free(params);
            return -1;
        }
        p++;
    }
    *out = params;
    return n;
}

/* Binds one reflected native method, if its stand-in has a match. */
static void bind_method(JNIEnv *env, jclass nclass, const char *nclass_name,
                        jclass standin, jobject method)
{
    jint mods;
    jstring jname;
    jobjectArray ptypes;
    jobject rtype;
    const char *name;
    struct buf desc = {0}, sdesc = {0};
    struct binding *b;
    ffi_closure *closure;
    void *code;
    JNINativeMethod reg;
    jsize i, n;
    int is_static;

    if (method == NULL)
        return;
    mods = (*env)->CallIntMethod(env, method, m_getModifiers);
    if ((*env)->ExceptionCheck(env)
        || !(*env)->CallStaticBooleanMethod(env, c_Modifier, m_isNative, mods)
        || (*env)->ExceptionCheck(env))
        return;
    is_static = (*env)->CallStaticBooleanMethod(env, c_Modifier, m_isStatic, mods);
    if ((*env)->ExceptionCheck(env))
        return;
    jname = (*env)->CallObjectMethod(env, method, m_methodGetName);
    if ((*env)->ExceptionCheck(env))
        return;
    ptypes = (*env)->CallObjectMethod(env, method, m_getParameterTypes);
    if ((*env)->ExceptionCheck(env))
        return;
    rtype = (*env)->CallObjectMethod(env, method, m_getReturnType);
    if ((*env)->ExceptionCheck(env) || jname == NULL || ptypes == NULL || rtype == NULL)
        return;

    /* descriptor of the native, and of the stand-in (receiver first) */
    n = (*env)->GetArrayLength(env, ptypes);
    if (buf_add(&desc, "(") || buf_add(&sdesc, "("))
        goto out;
    if (!is_static && (buf_add(&sdesc, "L") || buf_add(&sdesc, nclass_name)
                       || buf_add(&sdesc, ";")))
        goto out;
    for (i = 0; i < n; i++) {
        jobject t = (*env)->GetObjectArrayElement(env, ptypes, i);
        if (t == NULL || add_type(env, &desc, t) || add_type(env, &sdesc, t))
            goto out;
        (*env)->DeleteLocalRef(env, t);
    }
    if (buf_add(&desc, ")") || buf_add(&sdesc, ")")
        || add_type(env, &desc, rtype) || add_type(env, &sdesc, rtype))
        goto out;

    name = (*env)->GetStringUTFChars(env, jname, NULL);
    if (name == NULL)
        goto out;
    b = calloc(1, sizeof *b);
    if (b == NULL) {
        (*env)->ReleaseStringUTFChars(env, jname, name);
        goto out;
    }
    b->method = (*env)->GetStaticMethodID(env, standin, name, sdesc.s);
    if (b->method == NULL) {
        /* no stand-in for this native: leave it unbound */
        (*env)->ExceptionClear(env);
        (*env)->ReleaseStringUTFChars(env, jname, name);
        free(b);
        goto out;
    }
    b->standin = standin;
    b->is_static = is_static;
    b->ret = strchr(desc.s, ')')[1];
    b->nparams = parse_params(desc.s, &b->params);
    b->arg_types = b->nparams < 0 ? NULL : calloc(b->nparams + 2, sizeof(ffi_type *));
    if (b->arg_types == NULL) {
        (*env)->ReleaseStringUTFChars(env, jname, name);
        goto out;
    }
    b->arg_types[0] = &ffi_type_pointer;     /* JNIEnv * */
    b->arg_types[1] = &ffi_type_pointer;     /* jclass or receiver */
    for (i = 0; i < b->nparams; i++)
        b->arg_types[i + 2] = ffi_type_for(b->params[i]);
    closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    if (closure == NULL
        || ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->nparams + 2,
                        ffi_type_for(b->ret), b->arg_types) != FFI_OK
        || ffi_prep_closure_loc(closure, &b->cif, forward, b, code) != FFI_OK) {
        (*env)->ReleaseStringUTFChars(env, jname, name);
        goto out;
    }
    /* bound for the life of the library: b, closure and the names stay */
    reg.name = strdup(name);
    reg.signature = desc.s;
    reg.fnPtr = code;
    desc.s = NULL;
    (*env)->ReleaseStringUTFChars(env, jname, name);
    if ((*env)->RegisterNatives(env, nclass, &reg, 1) != 0)
        (*env)->ExceptionClear(env);
out:
    free(desc.s);
    free(sdesc.s);
}

/* Binds the natives of one class to its stand-in, if both are found. */
static void bind_class(JNIEnv *env, const char *nclass_name)
{
    struct buf sname = {0};
    jclass nclass, standin, gstandin;
    jobjectArray methods;
    jsize i, n;

    nclass = (*env)->FindClass(env, nclass_name);
    if (nclass == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    if (buf_add(&sname, nclass_name) || buf_add(&sname, "StandIn"))
        return;
    standin = (*env)->FindClass(env, sname.s);
    free(sname.s);
    if (standin == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    gstandin = (*env)->NewGlobalRef(env, standin);
    methods = (*env)->CallObjectMethod(env, nclass, m_getDeclaredMethods);
    if ((*env)->ExceptionCheck(env) || gstandin == NULL || methods == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    n = (*env)->GetArrayLength(env, methods);
    for (i = 0; i < n; i++) {
        if ((*env)->PushLocalFrame(env, 32) != 0)
            break;
        bind_method(env, nclass, nclass_name, gstandin,
                    (*env)->GetObjectArrayElement(env, methods, i));
        if ((*env)->ExceptionCheck(env))
            (*env)->ExceptionClear(env);
        (*env)->PopLocalFrame(env, NULL);
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    jclass c_Class, c_Method;
    int i;

    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    c_Class = (*env)->FindClass(env, "java/lang/Class");
    c_Method = (*env)->FindClass(env, "java/lang/reflect/Method");
    c_Modifier = (*env)->FindClass(env, "java/lang/reflect/Modifier");
    if (c_Class == NULL || c_Method == NULL || c_Modifier == NULL)
        return JNI_ERR;
    c_Modifier = (*env)->NewGlobalRef(env, c_Modifier);
    m_getDeclaredMethods = (*env)->GetMethodID(env, c_Class, "getDeclaredMethods",
                                               "()[Ljava/lang/reflect/Method;");
    m_classGetName = (*env)->GetMethodID(env, c_Class, "getName", "()Ljava/lang/String;");
    m_isPrimitive = (*env)->GetMethodID(env, c_Class, "isPrimitive", "()Z");
    m_isArray = (*env)->GetMethodID(env, c_Class, "isArray", "()Z");
    m_methodGetName = (*env)->GetMethodID(env, c_Method, "getName", "()Ljava/lang/String;");
    m_getModifiers = (*env)->GetMethodID(env, c_Method, "getModifiers", "()I");
    m_getParameterTypes = (*env)->GetMethodID(env, c_Method, "getParameterTypes",
                                              "()[Ljava/lang/Class;");
    m_getReturnType = (*env)->GetMethodID(env, c_Method, "getReturnType",
                                          "()Ljava/lang/Class;");
    m_isNative = (*env)->GetStaticMethodID(env, c_Modifier, "isNative", "(I)Z");
    m_isStatic = (*env)->GetStaticMethodID(env, c_Modifier, "isStatic", "(I)Z");
    if ((*env)->ExceptionCheck(env))
        return JNI_ERR;
    for (i = 0; native_classes[i] != NULL; i++)
        bind_class(env, native_classes[i]);
    return JNI_VERSION_1_6;
}
