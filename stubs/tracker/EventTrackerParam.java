// Stand-in for the map SDK's event tracker parameters (tracker.EventTrackerParam): not in the first commit; the page ids the pin SDK stamps on its events.
package tracker;

public interface EventTrackerParam {
    String getEntrancePageId();

    String getPageId();

    String getCallerId();
}
