/*
 * Event type with no fields or methods; it carries meaning only through its class.
 */
package com.luck.lib.camerax.event;

public class TakePhotoEvent {
}
