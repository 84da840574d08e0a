package unnamed;

/**
 * Event with no data; posting it is the message.
 */
public class StopVoiceEvent {
}
