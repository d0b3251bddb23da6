package com.facebook.imagepipeline.request

/**
 * Interface used by a postprocessor producer to schedule a repeated postprocessor for
 * re-processing.
 */
interface RepeatedPostprocessorRunner {
  /**
   * Asks the runner to schedule the postprocessor to run again.
   */
  fun update()
}
