package takeaway.com.coreframework.Models;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonDataParser {

    /**
     * Parses json into the given type (usually a TypeToken of BaseResponse). Throws Gson's
     * JsonSyntaxException when the text does not fit the type.
     */
    public static <T> T getInternalParser(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
