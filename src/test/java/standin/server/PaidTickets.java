package standin.server;

/**
 * Test-side only: sets a ticket paid on the server stand-in, which itself answers every ticket unpaid.
 */
public final class PaidTickets {

    private PaidTickets() {
    }

    /**
     * Adds a paid Eventbrite ticket; without one every ticket check answers "no valid ticket".
     */
    public static void add(Store store, String eventId, String email, String orderId, String barcode) {
        Store.TicketRec ticket = new Store.TicketRec();
        ticket.eventId = eventId;
        ticket.email = email;
        ticket.orderId = orderId;
        ticket.barcode = barcode;
        synchronized (store) {
            store.tickets.add(ticket);
        }
    }
}
