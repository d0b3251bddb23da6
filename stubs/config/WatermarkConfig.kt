// Stand-in for the watermark SDK's view config (config.WatermarkConfig), not available here: scale and direction of the watermark, its offset colour and whether it repeats.
package config

class WatermarkConfig(
    val scale: Float = 1f,
    val layoutDirection: Int = 0,
    val color: Int? = null,
    val isEnabled: Boolean = true,
)
