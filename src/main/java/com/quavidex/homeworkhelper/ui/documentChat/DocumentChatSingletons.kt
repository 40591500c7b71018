package com.quavidex.homeworkhelper.ui.documentChat

import t0.a_2

/**
 * Holds the got-it button, document-chat icon and edit icon lambdas, each wrapped once by a_2 with
 * its own integer.
 */
object `ComposableSingletons$DocumentChatKt` {
    internal val lambda_1: Function3<*, *, *, *> = a_2(484110625, GotItButtonLambda, false)
    internal val lambda_2: Function2<*, *, *> = a_2(-203005440, DocumentChatIconLambda, false)
    internal val lambda_3: Function2<*, *, *> = a_2(-1969747631, EditIconLambda, false)
}
