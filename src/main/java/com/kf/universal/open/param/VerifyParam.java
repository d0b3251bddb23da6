package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * What a caller opens identity verification with: the driver's token, the product line, the calling
 * project, whether cash is offered and the estimated price.
 */
public class VerifyParam implements Serializable {
    public String token;
    public int productLine;
    public String projectName;
    public boolean isSupportCash;
    public int estimatePrice;
}
