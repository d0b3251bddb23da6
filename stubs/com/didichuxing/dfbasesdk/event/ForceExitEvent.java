// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.event;

/** Posted when every SDK page must close. */
public class ForceExitEvent {
}
