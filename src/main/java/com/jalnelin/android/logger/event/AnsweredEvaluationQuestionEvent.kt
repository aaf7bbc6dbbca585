/*
 * Logs an answer to an evaluation question, using the question id as item id and the caller's map
 * as params.
 */
package com.jalnelin.android.logger.event

import java.util.HashMap

class AnsweredEvaluationQuestionEvent(uuid: String, params: HashMap<String, Any>, evaluationQuestionId: String) : Event(uuid) {

    init {
        setItemId(evaluationQuestionId)
        setParams(params)
    }

    override fun getDescription(): String =
        "Answered: Evaluation question"
}
