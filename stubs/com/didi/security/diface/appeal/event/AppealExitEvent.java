// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.appeal.event;

/** Bus event of the appeal flow: AppealExitEvent. */
public class AppealExitEvent {
}
