package databinding

/** The travel confirm dialog's binding under the name it imports. */
typealias SfcDialogTravelConfirmBinding = com.didi.sdk.business.core.sfc.databinding.SfcDialogTravelConfirmBinding
