/*
 * Turns calls on a service interface into asynchronous requests to the BoxPro server. getService
 * builds a dynamic proxy that queues every call as a ProtocolCommandRunnable on a single-thread
 * pool and returns at once with a default value. The runnable numbers the request and sends it
 * through ConnectionBoxProSocketManager. It then updates TimeBoxproManager's time offset from the
 * reply and hands the result, or a failure, to the ClientCallback stored in the invoker. Callers
 * must set that callback through setCallback before calling the returned proxy.
 */
package com.jalmerix.sport.boxpro.pupitrecommunication.service;

import com.jalmerix.sport.boxpro.pupitrecommunication.connection.ConnectionBoxProSocketManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class DefaultServiceBoxProProvider extends ServiceBoxProProvider {

    /**
     * threadName is read only when the pool creates its thread, on the first execute, so it is
     * already set even though it is declared after pool.
     */
    class ThreadFactoryDefaultServiceProvider implements ThreadFactory {

        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(r, threadName);
        }
    }

    /**
     * With one worker, requests are sent and answered one after another, in the order the proxy
     * was called.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(1, new ThreadFactoryDefaultServiceProvider());

    private String threadName = "BoxPro Command Provider";
    private static int idAuto = 0;

    /**
     * This is the value the proxy call returns straight away, since the real answer arrives
     * through the callback. A primitive return type needs a non-null default because a dynamic
     * proxy cannot return null for it: an int method yields 0 and a boolean one false, while void
     * and object types yield null.
     */
    private static Object getProxyReturn(final Method method) {
        if (method.getReturnType().isPrimitive() && !void.class.equals(method.getReturnType())) {
            if (Boolean.TYPE.equals(method.getReturnType())) {
                return Boolean.FALSE;
            } else if (Integer.TYPE.equals(method.getReturnType())) {
                return Integer.valueOf(0);
            } else if (Character.TYPE.equals(method.getReturnType())) {
                return Character.valueOf((char) 0);
            } else if (Byte.TYPE.equals(method.getReturnType())) {
                return Byte.valueOf((byte) 0);
            } else if (Short.TYPE.equals(method.getReturnType())) {
                return Short.valueOf((short) 0);
            } else if (Double.TYPE.equals(method.getReturnType())) {
                return Double.valueOf(0);
            } else if (Long.TYPE.equals(method.getReturnType())) {
                return Long.valueOf(0);
            } else if (Float.TYPE.equals(method.getReturnType())) {
                return Float.valueOf(0);
            }
            throw new UnsupportedOperationException("Can't find default value for primitive type");
        }
        return null;
    }

    private synchronized int getNextId() {
        return ++idAuto;
    }


    /**
     * Pairs a proxy with the callback its queued calls report to. The runnable reads the callback
     * only when it runs, so a later setCallback replaces it for calls still waiting.
     */
    public class DefaultServiceClientInvoker<T> implements ServiceClientInvoker<T> {

        private Object proxy;
        private ClientCallback<?> callback;

        @Override
        public T setCallback(final ClientCallback<?> callback) {
            this.callback = callback;
            // Returning the proxy lets a call chain as
            // getService(X.class).setCallback(cb).method(args).
            return (T) proxy;
        }
    }

    private class ProtocolCommandRunnable implements Runnable {

        Method method;
        Object[] args;
        Class<?> aClass;
        Throwable throwable = new Throwable();
        ServiceClientInvoker<?> ret;


        <T> ProtocolCommandRunnable(final ServiceClientInvoker<T> ret, final Class<T> aClass, final Method method, final Object[] args, final StackTraceElement[] stackTrace) {
            this.aClass = aClass;
            this.method = method;
            this.args = args;
            boolean isLoggingThrowable = false;
            if (isLoggingThrowable) {
                throwable.setStackTrace(stackTrace);
            }
            this.ret = ret;
        }

        public void run() {
            Exception currentException = null;
            try {
                int idCommand = getNextId();
                Object result = ConnectionBoxProSocketManager.INSTANCE.sendData(new DataClientSend(idCommand, aClass, method.getName(), args));
                if(result instanceof DataServerSend){
                    // A reply whose id differs from the counter's current value reaches neither
                    // callback.
                    if(((DataServerSend)result).getId() == idAuto){

                        Long refTimeServer = ((DataServerSend) result).getServerTimeWhenResponseSend();
                        long refTimeInNanoseconds = System.nanoTime();

                        // The offset is the local nanoTime in milliseconds minus the server's
                        // time: 5_000_000_000 ns gives 5000, and a server value of 1200 stores
                        // 3800.
                        TimeBoxproManager.INSTANCE.setIntervalOfTimeRefWithServer(refTimeInNanoseconds/1000000 - refTimeServer);

                        if (!((DataServerSend) result).isError()) {
                            DefaultServiceBoxProProvider.this.processSucces(((DefaultServiceClientInvoker)ret).callback, ((DataServerSend) result).getResult());
                        }
                        else {
                            DefaultServiceBoxProProvider.this.processFailure(((DefaultServiceClientInvoker)ret).callback, throwable);
                        }
                    }
                } else {
                    DefaultServiceBoxProProvider.this.processFailure(((DefaultServiceClientInvoker)ret).callback, throwable);
                }
            } catch (Exception except) {
                currentException = except;
            }
            if(currentException != null){
                DefaultServiceBoxProProvider.this.processFailure(((DefaultServiceClientInvoker)ret).callback, throwable);
            }
        }
    }

    @Override
    public <T> ServiceClientInvoker<T> getService(final Class<T> aClass) {
        final DefaultServiceClientInvoker<T> ret = new DefaultServiceClientInvoker<T>();
        Object proxy = Proxy.newProxyInstance(DefaultServiceBoxProProvider.class.getClassLoader(), new Class<?>[]{aClass}, new InvocationHandler() {

            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            	// The caller's stack is captured here, on the calling thread, before the work
            	// moves to the pool thread.
            	DefaultServiceBoxProProvider.this.pool.execute(new ProtocolCommandRunnable(ret, aClass, method, args, Thread.currentThread().getStackTrace()));

                return getProxyReturn(method);
            }
        });
        ret.proxy = proxy;
        return ret;

    }

    /**
     * The Runnable is run directly, so onSucces executes on the pool thread in both branches.
     */
    private void processSucces(final ClientCallback callback, final Object value) {
        if (callback.isResultOnTheUIThread()) {
            new Runnable() {

                @Override
                public void run() {
                    callback.onSucces(value);
                }

            }.run();
        } else {
            callback.onSucces(value);
        }
    }

    /**
     * onFailure runs on the pool thread whatever isResultOnTheUIThread returns.
     */
    private void processFailure(final ClientCallback callback, final Throwable error) {
        new Runnable() {

            @Override
            public void run() {
                callback.onFailure(error);
            }

        }.run();
    }
}
