// Stand-in for the DF base SDK's base model (com.didichuxing.dfbasesdk.data.BaseInnerResult): not served; the serializable base of request and answer models.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

public class BaseInnerResult implements Serializable {
}
