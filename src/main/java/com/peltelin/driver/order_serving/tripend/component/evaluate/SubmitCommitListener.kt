/*
 * Gives two ways to get a SubCommitListener: a class that refreshes a component's evaluate detail
 * entrance, and a same-named function that wraps any lambda.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.SubCommitListener

class SubmitCommitListener(private val component: EvaluateComponent) : SubCommitListener {
    override fun onSubmitCommit() {
        component.refreshEvaluateDetailEntrance()
    }
}

/** A listener that runs [onCommit] when the dialog has submitted. */
fun SubmitCommitListener(onCommit: () -> Unit): SubCommitListener = object : SubCommitListener {
    // The lambda runs on every submit; no component is involved.
    override fun onSubmitCommit() = onCommit()
}
