/*
 * Reflective helper that copies values from a map onto an object by calling its setX methods, one
 * per map key.
 */
package com.velravel.main.reminder;

import java.lang.reflect.Method;
import java.util.Map;

public class BaseModel<T> {

    /**
     * Copies every non-null map entry except "id" onto t; returns false as soon as a setter fails.
     */
    protected boolean buildChangeBody(Map<String, Object> map, T t) {

        for (String string : map.keySet()) {
            if (!string.equals("id")) {
                Object object = map.get(string);
                if (object != null) {
                    try {
                        // The setter is looked up by the exact runtime class of the value, so an
                        // Integer value matches only setX(Integer), not setX(int), and a mismatch
                        // ends the copy with false. Entries copied before the failure stay on t.
                        Method setter = t
                                .getClass()
                                .getMethod(
                                        "set"
                                                + string.substring(0, 1)
                                                .toUpperCase()
                                                + string.substring(1),
                                        object.getClass());
                        setter.invoke(t, object);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

            }
        }
        return true;
    }
}
