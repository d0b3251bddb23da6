package com.didi.casper.core.business

import com.didi.casper.core.base.protocol.CAProtocol

/** Request of the cards to preview. */
class CACasperPreviewRequestModel {
    var url: String = CAProtocol.get().host + "/casper/preview/cards"
}
