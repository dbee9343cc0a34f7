/*
 * Hour and minute fields shared by time-slot models, each defaulting to zero.
 */
package com.evnelia.models

abstract class AbstractTimeSlot : Persistable() {
    var startHour: Int = 0
    var startMinute: Int = 0
    var closingHour: Int = 0
    var closingMinute: Int = 0
}
