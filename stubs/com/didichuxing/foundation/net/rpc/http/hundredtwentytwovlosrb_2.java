// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere; the form body serializer under the name the verify API uses.
package com.didichuxing.foundation.net.rpc.http;

public class hundredtwentytwovlosrb_2 extends JsonFormSerializer {
}
