// Stand-in for the maker's foundation gson library (com.didichuxing.foundation.gson): not served anywhere; the body serializer under the name the verify API's channel list uses (a form body, as the RPC stand-in sends).
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer;

public class hundredtwentytwodhwtckfv_2 extends JsonFormSerializer {
}
