// Stand-in for the converter factory class (retrofit2.hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwotbrzim_2) the bundle manager's client names; served Retrofit has no such class: it hands out a JSON (Gson) converter.
package retrofit2.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class hundredtwentytwotbrzim_2 {

    private hundredtwentytwotbrzim_2() {
    }

    /** The converter of the bundle service's JSON bodies. */
    public static Converter.Factory hundredtwentytwotbrzim() {
        return GsonConverterFactory.create();
    }
}
