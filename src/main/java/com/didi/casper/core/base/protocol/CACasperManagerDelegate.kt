package com.didi.casper.core.base.protocol

/** The host's delegate handed to the render engine. */
interface CACasperManagerDelegate
