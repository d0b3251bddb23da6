package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.SubCommitListener

class SubmitCommitListener(private val component: EvaluateComponent) : SubCommitListener {
    override fun onSubmitCommit() {
        // Any submitted commit fetches the trip detail again, which refreshes the evaluation card.
        component.refreshEvaluateData()
    }
}
