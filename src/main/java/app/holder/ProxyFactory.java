/*
 * Provides reflection helpers: one finds a class's generic superclass argument of a wanted type,
 * and one creates dynamic proxies for an interface. All proxies share one static handler and use
 * the class loader of the nested marker class.
 */
package app.holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class ProxyFactory {

    private static final Sentinel marker = new Sentinel();
    private static final Class[] proxyInterfaces = new Class[1];
    private static final InvocationHandler handler = (proxy, method, args) -> invoke(proxy, method, args);

    private static final class Sentinel {}

    private static Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return null;
    }

    @Nullable
    static public Class<?> findTypeArgument(Class<?> targetClass, @NonNull Class<?> filter) {
        Type genericSuperclass = targetClass.getGenericSuperclass();
        if(genericSuperclass instanceof ParameterizedType) {
            for(Type arg: ((ParameterizedType) genericSuperclass).getActualTypeArguments()) {
                if(arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if(arg instanceof Class) {
                    Class<?> candidateType = (Class<?>) arg;
                    if(filter.isAssignableFrom(candidateType)) {
                        return candidateType;
                    }
                }
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T newProxy(@NonNull Class<?> ptype) {
        proxyInterfaces[0] = ptype;
        return (T) Proxy.newProxyInstance(marker.getClass().getClassLoader(), proxyInterfaces, handler);
    }

}
