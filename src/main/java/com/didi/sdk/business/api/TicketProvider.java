package com.didi.sdk.business.api;

/** The signed-in driver's ticket (token) for calls of other parts, "" when signed out. */
public final class TicketProvider {

    private static final TicketProvider INSTANCE = new TicketProvider();

    public static TicketProvider getInstance() {
        return INSTANCE;
    }

    private TicketProvider() {
    }

    public String getTicket() {
        String ticket = DriverInfoService.getInstance().getTicket();
        return ticket == null ? "" : ticket;
    }
}
