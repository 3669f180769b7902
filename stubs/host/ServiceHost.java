// Stand-in for the host platform's service call: SERVICE METHOD [JSON ARG...], the result printed.
package host;

import java.lang.reflect.Method;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

public class ServiceHost {

    public static void main(String[] args) throws Exception {
        Object service = ServiceFactory.getService(args[0]);
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(args[1]) && method.getParameterCount() == args.length - 2) {
                Object[] params = new Object[method.getParameterCount()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = SerializationUtils.fromJsonString(args[i + 2], method.getParameterTypes()[i]);
                }
                Object result = method.invoke(service, params);
                System.out.println(result instanceof String ? result : SerializationUtils.toJsonString(result));
                return;
            }
        }
        throw new NoSuchMethodException(args[1] + " with " + (args.length - 2) + " arguments");
    }
}
