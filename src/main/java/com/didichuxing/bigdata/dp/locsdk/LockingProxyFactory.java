/*
 * Wraps an object in a java.lang.reflect.Proxy that runs each target method while holding a
 * ReentrantLock, so calls from many threads go through one at a time. createProxy and create give
 * each proxy its own lock. createProxyWithLock lets several proxies share one lock, so their calls
 * also exclude each other.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

public class LockingProxyFactory {
    /**
     * 创建一个带锁的代理对象
     *
     * @param originalInstance 原始实例
     * @param <T>              接口类型
     * @return 代理对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(@NonNull T originalInstance) {
        return createProxyWithLock(originalInstance, new ReentrantLock());
    }

    public static <T> T create(@NonNull T originalInstance) {
        return createProxy(originalInstance);
    }

    /**
     * 创建一个带锁的代理对象
     *
     * @param originalInstance 原始实例
     * @param lock             重入锁
     * @param <T>              接口类型
     * @return 代理对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T createProxyWithLock(@NonNull T originalInstance, @NonNull ReentrantLock lock) {
        Utils.logToLogger("Proxy createProxyWithLock: " + originalInstance.getClass().getName() + ", lock: " + lock);
        Class<?> clazz = originalInstance.getClass();
        // The proxy implements only the interfaces the concrete class declares itself, not those
        // of its superclasses, so T must be one of them or the caller's assignment throws
        // ClassCastException.
        return (T) Proxy.newProxyInstance(
                clazz.getClassLoader(),
                clazz.getInterfaces(),
                new LockingInvocationHandler(originalInstance, lock)
        );
    }

    /**
     * 调用处理器类，用于处理代理对象的方法调用
     */
    public static class LockingInvocationHandler implements InvocationHandler {
        public final Object target;
        public final ReentrantLock lock;

        public LockingInvocationHandler(@NonNull Object target, @NonNull ReentrantLock lock) {
            this.target = target;
            this.lock = lock;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // The lock is reentrant, so a target that calls back into the same proxy on the same
            // thread does not deadlock.
            lock.lock();
            try {
                // 执行原始方法
                Object result = method.invoke(target, args);
                Utils.logToLogger("Proxy " + Thread.currentThread() + ", invoke: " + method.getName() + ", result:" + result);
                return result;
            } catch (Exception e) {
                Utils.logError("LockingProxyFactory, invoke: " + method.getName() + ", e:" + e.getMessage());
                e.printStackTrace();
                return null;
            } finally {
                lock.unlock();
            }
        }
    }
}
