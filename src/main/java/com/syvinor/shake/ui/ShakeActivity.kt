package com.syvinor.shake.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that hosts the library's screens; opened with the extras "shakeScreen" (0 home,
 * 1 new ticket, 3 chat) and "ticketId". Its screens are not written yet: only the class that the
 * chat notification opens.
 */
class ShakeActivity : AppCompatActivity()
