/*
 * Builds proxies for service interfaces whose calls run on the master: each call gets a new id and
 * is sent as a DataClientSend through ConnectionOnServerManager. The reply is accepted only when
 * it is a DataServerSend with the same id and no error; its result is then converted to the
 * method's primitive return type, and every other outcome yields null.
 */
package com.jalmerix.sport.pupitrebt7000.server.provider;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServiceOnMaster {
	
	public static final ServiceOnMaster INSTANCE = new ServiceOnMaster();

	
	private int idAuto = 1;


	/**
	 * Unboxes the reply to match a primitive return type; for boolean anything other than
	 * Boolean.TRUE, null included, becomes false, while reference and void return types pass the
	 * value through unchanged.
	 */
	private static Object processProxyReturn(Method method, Object dataServer) {
		Object result = dataServer;
		if (method.getReturnType().isPrimitive() &&
			!void.class.equals(method.getReturnType())) {
			if (boolean.class.equals(method.getReturnType()) ) {
				result = (Boolean.TRUE.equals(dataServer));
			}
			else if (int.class.equals(method.getReturnType()) ) {
				result = ((Integer) dataServer).intValue();
			}
			else if (char.class.equals(method.getReturnType()) ) {
				result = ((Character) dataServer).charValue();
			}
			else if (byte.class.equals(method.getReturnType()) ) {
				result = ((Byte) dataServer).byteValue();
			}
			else if (short.class.equals(method.getReturnType()) ) {
				result = ((Short) dataServer).shortValue();
			}
			else if (double.class.equals(method.getReturnType()) ) {
				result = ((Double) dataServer).doubleValue();
			}
			else if (long.class.equals(method.getReturnType()) ) {
				result = ((Long) dataServer).longValue();
			}
			else if (float.class.equals(method.getReturnType()) ) {
				result = ((Float) dataServer).floatValue();
			} else {
				throw new UnsupportedOperationException("Can't find default value for primitive type");
			}
		}
		return result;
	}

	
	/**
	 * Synchronized so that concurrent proxy calls never share an id; ids run 0, -1, -2 down to
	 * Integer.MIN_VALUE, after which the next call restarts at -1 instead of overflowing.
	 */
	private synchronized int getNextId() {
		if (idAuto > Integer.MIN_VALUE) {
			idAuto--;
		}else {
			idAuto = -1;
		}
		return idAuto;
	}

	@SuppressWarnings("unchecked")
	public <T> T getService(final Class<T> serviceClass) {

		return (T) Proxy.newProxyInstance(ServiceOnMaster.class.getClassLoader(), new Class<?>[] { serviceClass }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				// The id is taken before sending so that the reply can be matched against it
				// below.
				final int id = getNextId();
				DataServerSend dataServer = null;
				if (Log.server.ACTIVATE) {
					Log.server.debug(
							"Cmd TO MASTER [" + id + "] : " + serviceClass.getSimpleName() + " : " + method.getName() + argsToString(args));
				}
				Object response = ConnectionOnServerManager.INSTANCE.executeCommandOnMaster("cmdToMaster",
						new DataClientSend(id, serviceClass, method.getName(), args));
				if (response instanceof DataServerSend) {
					dataServer = (DataServerSend) response;
					// A reply that carries another id falls through to the null return without any
					// log.
					if (dataServer.getId() == id) {
						if (Log.server.ACTIVATE) {
							Log.server.debug("Cmd TO MASTER - REP [" + id + "]  : " + serviceClass.getSimpleName() + " : "
									+ method.getName() + " [" + argsToString(args) + "]" + "\n" + dataServer);
						}
						if (!dataServer.isError()) {							
							if(void.class.equals(dataServer)){
								return null;
							}
							return processProxyReturn(method, dataServer.getResult());
						} else {
							if (Log.server.ACTIVATE) {
								Log.server.error("La réponse est en erreur, retour de NULL !!");
							}
						}
					}
				} else {
					if (Log.server.ACTIVATE) {
						Log.server.error("La réponse est en erreur, retour de NULL !!");
					}
				}
				return null;
			}
		});
	}


	/**
	 * Puts each argument on its own line after a leading newline and prints null for null entries;
	 * a null or empty array gives an empty string.
	 */
	private String argsToString(Object[] args) {
		String argsStr = "";
		if (args != null && args.length > 0) {
			argsStr = "\n";
			for (Object o : args) {
				if (o != null) {
					argsStr = argsStr.concat(o.toString() + "\n");
				} else {
					argsStr = argsStr.concat("null\n");
				}
			}
		}
		return argsStr;
	}

}
