/*
 * Keeps the SDK's local SQLite store: event logs (touch, network, activity, system, log,
 * notification, console), tickets, the user, chat messages, chat participants and branding. Fresh
 * installs get the full schema from onCreate, while older files are brought up to date by
 * onUpgrade, which runs every migrateToVersionN step in ascending order. Event inserts skip rows
 * without a timestamp and then prune their table with trimTable, which keeps the newest rows by
 * timestamp. Writes to tickets, chat messages, chat participants and branding toggle the matching
 * FlagHolder flag. The observe methods hand that same flag, plus this helper, to a flow object.
 * Nearly every failure is logged and swallowed, so callers get an empty list or null instead of an
 * exception.
 */
package com.syvinor.shake.internal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.DbBranding
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent

import kotlinx.coroutines.flow.Flow

/**
 * Storage mechanism for data. Provides API for managing storage.
 *
 * All content is currently stored in SQLite database.
 */
internal class ShakeDatabaseHelper(context: Context?, private val dbObservables: FlagHolder) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
), ShakeDao {
    /**
     * serializeNulls makes null map values appear in the JSON as explicit nulls instead of being
     * left out. This single instance is used both to write and to parse the header and user
     * metadata strings, so both directions share one configuration.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    // region Version 2
    private fun migrateToVersion2(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 2 which includes network requests table.
        if (oldVersion < 2) {
            // Each migrateToVersionN step checks only oldVersion and never newVersion. A step
            // therefore runs for any older starting version, and onUpgrade must call the steps in
            // ascending order so that each one sees the tables the earlier steps built.
            createNetworkRequestsTable(database)
        }
    }

    // endregion
    // region Version 3
    private fun migrateToVersion3(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 3 which includes view controller history table.
        if (oldVersion < 3) {
            // The view_controller_history_events table created here is the one insertActivityEvent
            // and activityEvents use.
            createViewControllerHistoryTable(database)
        }
    }

    // endregion
    // region Version 4
    private fun migrateToVersion4(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 4 which deletes the old touch events table and
        // recreates it with the property_type and touch_type columns.
        if (oldVersion < 4) {
            // The old touch rows are dropped and not copied, so touch history recorded before this
            // version is lost on upgrade.
            recreateTouchEventsTable(database)
        }
    }

    // endregion
    // region Version 5
    private fun migrateToVersion5(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 5 which includes system events table.
        if (oldVersion < 5) {
            // Adds the table read and written by insertSystemEvent and systemEvents.
            createSystemEventsTable(database)
        }
    }

    // endregion
    // region Version 6
    private fun migrateToVersion6(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 6 which includes log events table.
        if (oldVersion < 6) {
            // Adds the table used by insertLogEvent and logEvents.
            createLogEventsTable(database)
        }
    }

    // endregion
    // region Version 7
    private fun migrateToVersion7(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 7 which includes notification events table.
        if (oldVersion < 7) {
            // Adds the table used by insertNotificationEvent and notificationEvents.
            createNotificationEventsTable(database)
        }
    }

    // endregion
    // region Version 8
    private fun migrateToVersion8(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 8 which deletes the old touch events table and
        // recreates it again.
        if (oldVersion < 8) {
            // The columns produced here are the same as after version 4, so the only effect is
            // that touch rows stored since then are discarded. An upgrade from version 3 or older
            // runs both recreations.
            recreateTouchEventsTable(database)
        }
    }

    // endregion
    // region Version 9
    private fun migrateToVersion9(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 9 which includes console log events table.
        if (oldVersion < 9) {
            // Adds the table that insertConsoleLogEvents fills in batches and
            // clearConsoleLogEvents empties.
            createConsoleLogEventsTable(database)
        }
    }

    // endregion
    // region Version 10
    private fun migrateToVersion10(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 10 which includes tickets and users tables.
        if (oldVersion < 10) {
            // This creates tickets with the full current column set. On an upgrade from version 9,
            // the table is then replaced twice more: by the legacy shape in version 11 and by the
            // full shape again in version 12.
            createTicketsTable(database)
            // The users table gets its final shape here, and no later step touches it.
            createUsersTable(database)
        }
    }

    // endregion
    // region Version 11
    private fun migrateToVersion11(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 11 which includes branding table.
        // Additionally, tickets table is dropped and recreated without keeping its data.
        if (oldVersion < 11) {
            // Branding first appears in version 11, so an upgrade from any version up to 10
            // creates it here.
            createBrandingTable(database)
            // DROP TABLE has no IF EXISTS, so tickets must already exist when this runs. On an
            // upgrade path it does, because migrateToVersion10 either created it in this same pass
            // or created it in an earlier upgrade.
            recreateLegacyTicketsTable(database)
        }
    }

    // endregion
    // region Version 12
    private fun migrateToVersion12(database: SQLiteDatabase, oldVersion: Int) {
        // Migrate to db version 12 which includes new chat tables and an altered tickets table.
        if (oldVersion < 12) {
            // The chat tables exist only from version 12 on, so every upgrade from 11 or lower
            // creates both of them here.
            createChatMessagesTable(database)
            createChatParticipantsTable(database)
            // Tickets is dropped again, without keeping its rows, and rebuilt with last_activity,
            // read and synced_read. Starting from 10, the sequence is full shape, then legacy
            // shape (version 11), then full shape (here). Any version below 12 therefore ends with
            // the columns getTicket expects.
            recreateTicketsTable(database)
        }
    }

    // endregion
    // region Create tables
    private fun createTouchEventsTable(database: SQLiteDatabase) {
        // This is the version 1 shape, with a backquoted view column. onCreate replaces it
        // straight away through recreateTouchEventsTable.
        database.execSQL("CREATE TABLE touch_events (id INTEGER PRIMARY KEY, class_name TEXT, property TEXT, `view` TEXT, timestamp TEXT)")
    }

    private fun recreateTouchEventsTable(database: SQLiteDatabase) {
        // The DROP has no IF EXISTS, so the table must exist. onCreate and the version 4 and
        // version 8 steps each run this only after touch_events was created earlier.
        database.execSQL("DROP TABLE touch_events")
        // These columns match what insertTouchEvent writes and what touchEvents reads.
        // property_type holds an enum constant name.
        database.execSQL("CREATE TABLE touch_events (id INTEGER PRIMARY KEY,class_name TEXT,property TEXT,property_type TEXT,touch_type TEXT,timestamp TEXT)")
    }

    private fun createNetworkRequestsTable(database: SQLiteDatabase) {
        // Both header columns hold JSON strings built by JsonMapper. duration is stored as FLOAT
        // and read back with getFloat.
        database.execSQL("CREATE TABLE network_requests (id INTEGER PRIMARY KEY, method TEXT, status_code TEXT, url TEXT, request_body TEXT, request_headers TEXT,response_body TEXT, response_headers TEXT,timestamp TEXT, duration FLOAT)")
    }

    private fun createViewControllerHistoryTable(database: SQLiteDatabase) {
        // The activity name is stored in the view_controller column, as the event methods show.
        database.execSQL("CREATE TABLE view_controller_history_events (id INTEGER PRIMARY KEY, view_controller TEXT, method TEXT, timestamp TEXT)")
    }

    private fun createSystemEventsTable(database: SQLiteDatabase) {
        // The state is stored as TEXT, next to the timestamp that trimTable uses to order and
        // prune.
        database.execSQL("CREATE TABLE system_events (id INTEGER PRIMARY KEY, state TEXT, timestamp TEXT)")
    }

    private fun createLogEventsTable(database: SQLiteDatabase) {
        // The level is stored as TEXT together with the message and timestamp.
        database.execSQL("CREATE TABLE log_events (id INTEGER PRIMARY KEY, message TEXT, level TEXT, timestamp TEXT)")
    }

    private fun createNotificationEventsTable(database: SQLiteDatabase) {
        // Holds the notification title and description, with the timestamp used for trimming.
        database.execSQL("CREATE TABLE notification_events (id INTEGER PRIMARY KEY, title TEXT, description TEXT, timestamp TEXT)")
    }

    private fun createConsoleLogEventsTable(database: SQLiteDatabase) {
        // Only message and timestamp are kept. The insert path writes each batch inside a single
        // transaction.
        database.execSQL("CREATE TABLE console_log_events (id INTEGER PRIMARY KEY, message TEXT, timestamp TEXT)")
    }

    private fun createTicketsTable(database: SQLiteDatabase) {
        // The id is a TEXT primary key, so insertTickets replaces any row with the same id. read
        // and synced_read hold 0 or 1, and the unread and unsynced queries filter on those values.
        database.execSQL("CREATE TABLE tickets (id TEXT PRIMARY KEY, screenshot TEXT, time TEXT, title TEXT, type TEXT, last_activity TEXT, read INTEGER, synced_read INTEGER)")
    }

    private fun recreateTicketsTable(database: SQLiteDatabase) {
        // Every ticket row is lost. A later insertTickets call has to fill the table again.
        database.execSQL("DROP TABLE tickets")
        createTicketsTable(database)
    }

    private fun createUsersTable(database: SQLiteDatabase) {
        // An INTEGER primary key means insertUser replaces the row with the same id. synced stores
        // 1 for a synced user and 0 otherwise.
        database.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY, synced INTEGER, user_id TEXT, end_user_id TEXT, metadata TEXT)")
    }

    private fun createBrandingTable(database: SQLiteDatabase) {
        // The id is a TEXT primary key, so insertBranding replaces any row with the same id.
        // getBranding reads only the first row it gets back.
        database.execSQL("CREATE TABLE branding (id TEXT PRIMARY KEY, color TEXT, slogan TEXT)")
    }

    private fun createChatMessagesTable(database: SQLiteDatabase) {
        // synced and failed are integer flags. ticket_id links a message to its ticket, and
        // getChatMessages filters on it.
        database.execSQL("CREATE TABLE chat_messages (id TEXT PRIMARY KEY, body TEXT, synced INTEGER, failed INTEGER, ticket_id TEXT, timestamp TEXT, sender_id TEXT)")
    }

    private fun createChatParticipantsTable(database: SQLiteDatabase) {
        // The participant id is a TEXT primary key, so insertChatParticipants replaces
        // participants with the same id.
        database.execSQL("CREATE TABLE chat_participants (id TEXT PRIMARY KEY, name TEXT, role TEXT)")
    }

    /**
     * This five-column shape exists only on the version 11 upgrade path. migrateToVersion12 always
     * drops it when it runs in the same pass.
     */
    private fun recreateLegacyTicketsTable(database: SQLiteDatabase) {
        database.execSQL("DROP TABLE tickets")
        // last_activity, read and synced_read are missing here, which is why the version 12 step
        // has to rebuild the table.
        database.execSQL("CREATE TABLE tickets (id TEXT PRIMARY KEY, screenshot TEXT, time TEXT, title TEXT, type TEXT)")
    }

    // endregion
    override fun onCreate(db: SQLiteDatabase) {
        // Errors are logged and rethrown, so a failed create is rolled back and tried again on
        // the next open.
        try {
            // Version 1
            createTouchEventsTable(db)
            // Version 2
            createNetworkRequestsTable(db)
            // Version 3
            createViewControllerHistoryTable(db)
            // Version 4
            recreateTouchEventsTable(db)
            // Version 5
            createSystemEventsTable(db)
            // Version 6
            createLogEventsTable(db)
            // Version 7
            createNotificationEventsTable(db)
            // Version 9
            createConsoleLogEventsTable(db)
            // Version 10
            createTicketsTable(db)
            // Tickets and users are created straight in their latest shape, so a fresh install
            // never passes through the legacy version 11 tickets layout.
            createUsersTable(db)
            // Version 11
            createBrandingTable(db)
            // Version 12
            createChatMessagesTable(db)
            // The tables built here match the ones a full onUpgrade chain produces. No version 8
            // step is needed because recreateTouchEventsTable has already given touch_events its
            // latest columns.
            createChatParticipantsTable(db)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to create database.", e)
            throw e
        }
    }

    /**
     * SQLiteOpenHelper calls this when the file on disk has a lower version than DATABASE_VERSION.
     * newVersion is not read; each step decides only from oldVersion.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A failure partway through is logged and rethrown, so the helper's surrounding upgrade
        // transaction rolls back the steps that already ran.
        try {
            // The order of these calls matters. If 11 and 12 were swapped, an upgrade from 10
            // would end with the legacy tickets table, and migrateToVersion4 must run before 8
            // only because both drop an existing touch_events table.
            migrateToVersion2(db, oldVersion)
            migrateToVersion3(db, oldVersion)
            migrateToVersion4(db, oldVersion)
            migrateToVersion5(db, oldVersion)
            migrateToVersion6(db, oldVersion)
            migrateToVersion7(db, oldVersion)
            migrateToVersion8(db, oldVersion)
            migrateToVersion9(db, oldVersion)
            migrateToVersion10(db, oldVersion)
            migrateToVersion11(db, oldVersion)
            // Any future schema step has to be appended after this call. A matching create call
            // also has to go into onCreate so that fresh and upgraded databases stay the same.
            migrateToVersion12(db, oldVersion)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to upgrade database.", e)
            throw e
        }
    }

    /**
     * Writes one touch row and then prunes touch_events. Every error is logged and swallowed, so
     * callers cannot tell whether the event was stored.
     */
    override fun insertTouchEvent(touchEvent: TouchEvent) {
        // This only logs when called on the main thread; the work still goes ahead.
        ensureNotMainThread()

        // Events with a null or empty timestamp are dropped before any write. trimTable orders and
        // deletes rows by this column.
        if (StringUtils.isNullOrEmpty(touchEvent.timestamp)) {
            return
        }

        try {
            val values = ContentValues()
            values.put("class_name", touchEvent.className)
            values.put("property", touchEvent.property)
            val propertyType = touchEvent.propertyType
            // The enum constant's name is stored, and touchEvents turns it back into an enum with
            // valueOf. Renaming a constant makes older rows fail to load.
            values.put("property_type", propertyType.name)
            values.put("touch_type", touchEvent.touchType)
            values.put("timestamp", touchEvent.timestamp)
            val database = writableDatabase
            database.insert("touch_events", null, values)

            // Pruning runs after every single insert, so the table stays near the trimTable limit
            // instead of growing until some later cleanup.
            trimTable("touch_events")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert a touch event.", e)
        }
    }

    /**
     * Reads every touch row with no ORDER BY clause. A failure to open the database or run the
     * query returns an empty list.
     */
    override val touchEvents: List<TouchEvent>
        get() {
            ensureNotMainThread()
            val touchEvents = mutableListOf<TouchEvent>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get touch events.", e)
                return touchEvents
            }
            val cursor: Cursor?
            try {
                cursor = database.query("touch_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get touch events.", e)
                return touchEvents
            }

            var event: TouchEvent
            try {
                // use closes the cursor even when a row fails to load. Kotlin's use on a nullable
                // Closeable does nothing when the cursor is null.
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a missing column, and reading with -1
                        // throws. The outer catch then stops the loop.
                        val classNameColumn = cursor.getColumnIndex("class_name")
                        val propertyColumn = cursor.getColumnIndex("property")
                        val propertyTypeColumn = cursor.getColumnIndex("property_type")
                        val touchTypeColumn = cursor.getColumnIndex("touch_type")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val className =
                            cursor.getString(
                                classNameColumn
                            )
                        val property =
                            cursor.getString(
                                propertyColumn
                            )
                        val propertyTypeName =
                            cursor.getString(
                                propertyTypeColumn
                            )
                        // valueOf throws for a null or unknown constant name. The catch below ends
                        // the loop, so the rows read before the bad one are still returned.
                        val propertyType =
                            TouchEvent.PropertyType.valueOf(
                                propertyTypeName
                            )
                        val touchType =
                            cursor.getString(
                                touchTypeColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        // A new TouchEvent is built for each row, so every list entry is a
                        // separate object.
                        event = TouchEvent()
                        event.className = className
                        event.property = property
                        event.propertyType = propertyType
                        event.touchType = touchType
                        event.timestamp = timestamp

                        touchEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get touch events.", e)
            }

            // If a later row failed, this still returns the rows that were read before it.
            return touchEvents
        }

    /**
     * Stores one network request with its headers serialized to JSON, then prunes network_requests
     * the same way touch events are pruned.
     */
    override fun insertNetworkRequest(networkRequest: NetworkRequest) {
        ensureNotMainThread()

        if (StringUtils.isNullOrEmpty(networkRequest.timestamp)) {
            return
        }

        try {
            // Headers go through the shared gson instance. networkRequests parses them back with
            // JsonMapper.fromJsonMap using that same instance.
            val requestHeaders = JsonMapper.toJsonString(gson, networkRequest.requestHeaders)
            val responseHeaders = JsonMapper.toJsonString(gson, networkRequest.responseHeaders)

            // Inserts network request in a database.
            val values = ContentValues()
            values.put("method", networkRequest.method)
            values.put("status_code", networkRequest.statusCode)
            values.put("url", networkRequest.url)
            values.put("request_body", networkRequest.requestBody)
            values.put("response_body", networkRequest.responseBody)
            values.put("timestamp", networkRequest.timestamp)
            // duration is stored in the FLOAT column and read back with cursor.getFloat.
            values.put("duration", networkRequest.duration)
            values.put("request_headers", requestHeaders)
            values.put("response_headers", responseHeaders)
            val database = writableDatabase
            database.insert("network_requests", null, values)

            // Pruning keeps network_requests limited to the newest rows by timestamp, counting
            // this one.
            trimTable("network_requests")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert a network request.", e)
        }
    }

    /**
     * Rebuilds each stored request, including the parsed header maps. A row that fails to load
     * ends the read, and the rows loaded so far are returned.
     */
    override val networkRequests: List<NetworkRequest?>
        get() {
            ensureNotMainThread()
            val networkRequests = mutableListOf<NetworkRequest?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get network requests.", e)
                return networkRequests
            }
            val cursor: Cursor?
            try {
                cursor = database.query("network_requests", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get network requests.", e)
                return networkRequests
            }

            var networkRequest: NetworkRequest
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val httpMethodColumn = cursor.getColumnIndex("method")
                        val statusCodeColumn = cursor.getColumnIndex("status_code")
                        val urlColumn = cursor.getColumnIndex("url")
                        val requestBodyColumn = cursor.getColumnIndex("request_body")
                        val requestHeadersColumn =
                            cursor.getColumnIndex("request_headers")
                        val responseBodyColumn = cursor.getColumnIndex("response_body")
                        val responseHeadersColumn =
                            cursor.getColumnIndex("response_headers")
                        val timestampColumn = cursor.getColumnIndex("timestamp")
                        val durationColumn = cursor.getColumnIndex("duration")

                        val httpMethod =
                            cursor.getString(
                                httpMethodColumn
                            )
                        val statusCode =
                            cursor.getString(
                                statusCodeColumn
                            )
                        val url = cursor.getString(urlColumn)
                        val requestBody =
                            cursor.getString(
                                requestBodyColumn
                            )
                        val requestHeadersJson =
                            cursor.getString(requestHeadersColumn)
                        val responseBody =
                            cursor.getString(
                                responseBodyColumn
                            )
                        val responseHeadersJson =
                            cursor.getString(responseHeadersColumn)
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )
                        // getFloat returns the stored FLOAT value. The column was filled from
                        // networkRequest.duration.
                        val duration =
                            cursor.getFloat(
                                durationColumn
                            )

                        // The header JSON is parsed here, per row, so malformed JSON in one row
                        // ends the loop through the outer catch.
                        val requestHeaders = JsonMapper.fromJsonMap(gson, requestHeadersJson)
                        val responseHeaders = JsonMapper.fromJsonMap(gson, responseHeadersJson)

                        networkRequest = NetworkRequest()
                        networkRequest.method = httpMethod
                        networkRequest.statusCode = statusCode
                        networkRequest.url = url
                        networkRequest.requestBody = requestBody
                        networkRequest.responseBody = responseBody
                        networkRequest.timestamp = timestamp
                        networkRequest.duration = duration
                        networkRequest.requestHeaders = requestHeaders
                        networkRequest.responseHeaders = responseHeaders

                        networkRequests.add(networkRequest)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get network requests.", e)
            }

            return networkRequests
        }

    /**
     * Writes an activity lifecycle row and prunes the table. The activity name goes into the
     * column called view_controller.
     */
    override fun insertActivityEvent(activityEvent: ActivityEvent) {
        ensureNotMainThread()

        if (StringUtils.isNullOrEmpty(activityEvent.timestamp)) {
            return
        }

        try {
            val values = ContentValues()
            // Column view_controller stores activityEvent.activity, and activityEvents reads it
            // back into the same property.
            values.put("view_controller", activityEvent.activity)
            values.put("method", activityEvent.method)
            values.put("timestamp", activityEvent.timestamp)
            val database = writableDatabase
            database.insert("view_controller_history_events", null, values)

            // The trim runs against view_controller_history_events, the table that holds activity
            // events.
            trimTable("view_controller_history_events")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert activity event.", e)
        }
    }

    /**
     * Loads all activity rows with no ordering. Open or query failures return an empty list.
     */
    override val activityEvents: List<ActivityEvent?>
        get() {
            ensureNotMainThread()
            val activityEvents = mutableListOf<ActivityEvent?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get activity events history.", e)
                return activityEvents
            }
            val cursor: Cursor?
            try {
                // Passing null for every clause selects all rows and all columns of the table.
                cursor = database.query("view_controller_history_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get activity events history.", e)
                return activityEvents
            }

            var event: ActivityEvent
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val activityNameColumn =
                            cursor.getColumnIndex("view_controller")
                        val methodColumn = cursor.getColumnIndex("method")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val activityName =
                            cursor.getString(
                                activityNameColumn
                            )
                        val method =
                            cursor.getString(
                                methodColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        // Each row becomes a fresh ActivityEvent with activity, method and
                        // timestamp set.
                        event = ActivityEvent()
                        event.activity = activityName
                        event.method = method
                        event.timestamp = timestamp

                        activityEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get activity events history.", e)
            }

            return activityEvents
        }

    /**
     * Stores one system state change and prunes system_events. A missing timestamp means nothing
     * is written.
     */
    override fun insertSystemEvent(systemEvent: SystemEvent) {
        ensureNotMainThread()

        if (StringUtils.isNullOrEmpty(systemEvent.timestamp)) {
            return
        }

        try {
            val values = ContentValues()
            values.put("state", systemEvent.state)
            values.put("timestamp", systemEvent.timestamp)
            val database = writableDatabase
            database.insert("system_events", null, values)

            // The newest rows by timestamp are kept, so a very old timestamp can be pruned right
            // away.
            trimTable("system_events")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert a system event.", e)
        }
    }

    /**
     * Loads every system event. Errors produce an empty or partial list instead of an exception.
     */
    override val systemEvents: List<SystemEvent?>
        get() {
            ensureNotMainThread()
            val systemEvents = mutableListOf<SystemEvent?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get system events.", e)
                return systemEvents
            }
            val cursor: Cursor?
            try {
                cursor = database.query("system_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get system events.", e)
                return systemEvents
            }

            var event: SystemEvent
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val stateNameColumn = cursor.getColumnIndex("state")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val stateName =
                            cursor.getString(
                                stateNameColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        // The state text is copied as stored; it is not mapped to any type.
                        event = SystemEvent()
                        event.state = stateName
                        event.timestamp = timestamp

                        systemEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get system events.", e)
            }

            return systemEvents
        }

    /**
     * Stores one log line with its level and prunes log_events. Events without a timestamp are
     * skipped.
     */
    override fun insertLogEvent(logEvent: LogEvent) {
        ensureNotMainThread()

        if (StringUtils.isNullOrEmpty(logEvent.timestamp)) {
            return
        }

        try {
            val values = ContentValues()
            values.put("message", logEvent.message)
            values.put("level", logEvent.level)
            values.put("timestamp", logEvent.timestamp)
            val database = writableDatabase
            database.insert("log_events", null, values)

            // log_events uses the same pruning as the other event tables.
            trimTable("log_events")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert a log event.", e)
        }
    }

    /**
     * Reads every stored log event as message, level and timestamp, with no ORDER BY clause.
     */
    override val logEvents: List<LogEvent?>
        get() {
            ensureNotMainThread()
            val logEvents = mutableListOf<LogEvent?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get log events.", e)
                return logEvents
            }
            val cursor: Cursor?
            try {
                cursor = database.query("log_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get log events.", e)
                return logEvents
            }

            var event: LogEvent
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val messageColumn = cursor.getColumnIndex("message")
                        val levelColumn = cursor.getColumnIndex("level")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val message =
                            cursor.getString(
                                messageColumn
                            )
                        val level =
                            cursor.getString(
                                levelColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        // Each row becomes its own LogEvent; the level string is copied unchanged.
                        event = LogEvent()
                        event.message = message
                        event.level = level
                        event.timestamp = timestamp

                        logEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get log events.", e)
            }

            return logEvents
        }

    /**
     * Stores a notification's title and description and prunes notification_events. Records
     * without a timestamp are ignored.
     */
    override fun insertNotificationEvent(notificationEventResource: NotificationEventResource) {
        ensureNotMainThread()

        if (StringUtils.isNullOrEmpty(notificationEventResource.timestamp)) {
            return
        }

        try {
            val values = ContentValues()
            values.put("title", notificationEventResource.title)
            values.put("description", notificationEventResource.description)
            values.put("timestamp", notificationEventResource.timestamp)
            val database = writableDatabase
            database.insert("notification_events", null, values)

            // Pruning runs after every notification insert, just as it does for the other event
            // types.
            trimTable("notification_events")
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert a notification event.", e)
        }
    }

    /**
     * Returns all stored notification events, or an empty list if the database cannot be opened or
     * queried.
     */
    override val notificationEvents: List<NotificationEventResource?>
        get() {
            ensureNotMainThread()
            val notificationEvents = mutableListOf<NotificationEventResource?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get notification events.", e)
                return notificationEvents
            }
            val cursor: Cursor?
            try {
                cursor = database.query("notification_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get notification events.", e)
                return notificationEvents
            }

            var event: NotificationEventResource
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val titleColumn = cursor.getColumnIndex("title")
                        val descriptionColumn =
                            cursor.getColumnIndex("description")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val title =
                            cursor.getString(
                                titleColumn
                            )
                        val description =
                            cursor.getString(
                                descriptionColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        // The fields map one to one from the title, description and timestamp
                        // columns.
                        event = NotificationEventResource()
                        event.title = title
                        event.description = description
                        event.timestamp = timestamp

                        notificationEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get notification events.", e)
            }

            return notificationEvents
        }

    /**
     * Inserts a whole batch inside one transaction. Unlike the single-event inserts, entries are
     * not checked for a timestamp.
     */
    override fun insertConsoleLogEvents(consoleLogEvents: List<ConsoleLogEvent>) {
        ensureNotMainThread()
        var database: SQLiteDatabase? = null
        try {
            database = writableDatabase
            // The transaction makes the batch all or nothing: if any insert throws,
            // setTransactionSuccessful is skipped and endTransactionSafely rolls back every row of
            // the batch.
            database.beginTransaction()
            for (consoleLogEvent in consoleLogEvents) {
                val values = ContentValues()
                values.put("message", consoleLogEvent.message)
                values.put("timestamp", consoleLogEvent.timestamp)
                database.insert("console_log_events", null, values)
            }
            // This marks the batch for commit. The actual commit happens in endTransactionSafely
            // inside the finally block.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert console log events.", e)
        } finally { database.endTransactionSafely() }

        // This runs after the finally block, outside the try. It is reached even when the insert
        // failed, and it prunes whatever is already in the table.
        trimTable("console_log_events")
    }

    /**
     * Reads every console log row. Failures are logged and yield an empty or partial list.
     */
    override val consoleLogEvents: List<ConsoleLogEvent?>
        get() {
            ensureNotMainThread()
            val consoleLogEvents = mutableListOf<ConsoleLogEvent?>()

            val database: SQLiteDatabase
            try {
                database = readableDatabase
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get console log events.", e)
                return consoleLogEvents
            }
            val cursor: Cursor?
            try {
                cursor = database.query("console_log_events", null, null, null, null, null, null)
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get console log events.", e)
                return consoleLogEvents
            }

            var event: ConsoleLogEvent
            try {
                cursor.use {
                    while (cursor != null && cursor.moveToNext()) {
                        val messageColumn = cursor.getColumnIndex("message")
                        val timestampColumn = cursor.getColumnIndex("timestamp")

                        val message =
                            cursor.getString(
                                messageColumn
                            )
                        val timestamp =
                            cursor.getString(
                                timestampColumn
                            )

                        event = ConsoleLogEvent()
                        event.message = message
                        event.timestamp = timestamp

                        consoleLogEvents.add(event)
                    }
                }
            } catch (e: Exception) {
                Logger.debugWithError("Failed to get console log events.", e)
            }

            return consoleLogEvents
        }

    /**
     * Deletes every console log row. No observable flag is toggled here.
     */
    override fun clearConsoleLogEvents() {
        ensureNotMainThread()

        try {
            val database = writableDatabase
            database.delete("console_log_events", null, null)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to clear console log events.", e)
        }
    }

    /**
     * Upserts a batch of tickets by id inside one transaction, then signals ticket observers
     * through ticketsChanged.
     */
    override fun insertTickets(tickets: List<DbTicket>) {
        ensureNotMainThread()
        var database: SQLiteDatabase? = null
        try {
            database = writableDatabase
            database.beginTransaction()
            for (ticket in tickets) {
                val values = ContentValues()
                values.put("id", ticket.id)
                values.put("screenshot", ticket.screenshot)
                values.put("time", ticket.time)
                values.put("title", ticket.title)
                values.put("type", ticket.type)
                values.put("last_activity", ticket.lastActivity)
                values.put("read", ticket.read)
                values.put("synced_read", ticket.syncedRead)
                // CONFLICT_REPLACE deletes any row with the same TEXT id and inserts the new one.
                // A ticket already stored is replaced in every column, read and synced_read
                // included.
                database.insertWithOnConflict("tickets", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
            // The flag is toggled after setTransactionSuccessful but before the finally block ends
            // the transaction. If any insert throws, the toggle is skipped entirely.
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert tickets.", e)
        } finally { database.endTransactionSafely() }
    }

    /**
     * Deletes every ticket and toggles ticketsChanged so observers see the empty table.
     */
    override fun clearTickets() {
        try {
            val database = writableDatabase
            database.delete("tickets", null, null)
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to clear tickets.", e)
        }
    }

    /**
     * The flow is given the shared ticketsChanged flag, this helper and the ticket id. Every
     * ticket write above toggles that flag.
     */
    override fun observeTicket(ticketId: String): Flow<DbTicket?> = TicketFlow(dbObservables.ticketsChanged, this, ticketId)

    /**
     * Shares the same ticketsChanged flag as the other ticket flows, so any ticket insert, update
     * or clear affects all of them.
     */
    override fun observeUnreadTickets(): Flow<List<DbTicket>> = UnreadTicketListFlow(dbObservables.ticketsChanged, this)

    /**
     * Built like the other ticket flows, from the ticketsChanged flag and this helper.
     */
    override fun observeTicketStream(): Flow<List<DbTicket>> = TicketListFlow(dbObservables.ticketsChanged, this)

    /**
     * Looks a ticket up by its primary key and returns null when it is missing or when any step
     * fails.
     */
    override fun getTicket(ticketId: String): DbTicket? {
        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get ticket.", e)
            return null
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "tickets",
                null,
                "id = ?",
                arrayOf(ticketId),
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get ticket.", e)
            return null
        }

        var result: DbTicket? = null
        try {
            cursor.use {
                // An if is enough here because id is the primary key, so at most one row matches.
                if (cursor != null && cursor.moveToNext()) {
                    val ticketIdColumn = cursor.getColumnIndex("id")
                    val screenshotColumn = cursor.getColumnIndex("screenshot")
                    val timeColumn = cursor.getColumnIndex("time")
                    val titleColumn = cursor.getColumnIndex("title")
                    val typeColumn = cursor.getColumnIndex("type")
                    val lastActivityColumn = cursor.getColumnIndex("last_activity")
                    val readColumn = cursor.getColumnIndex("read")
                    val syncedReadColumn = cursor.getColumnIndex("synced_read")

                    val id = cursor.getString(ticketIdColumn)
                    val screenshot = cursor.getString(screenshotColumn)
                    val time = cursor.getString(timeColumn)
                    val title = cursor.getString(titleColumn)
                    val type = cursor.getString(typeColumn)
                    val lastActivity = cursor.getString(lastActivityColumn)
                    val read = cursor.getInt(readColumn)
                    val syncedRead = cursor.getInt(syncedReadColumn)

                    val ticket = DbTicket()
                    ticket.id = id
                    ticket.screenshot = screenshot
                    ticket.time = time
                    ticket.title = title
                    ticket.type = type
                    ticket.lastActivity = lastActivity
                    ticket.read = read
                    ticket.syncedRead = syncedRead

                    result = ticket
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get ticket.", e)
        }

        return result
    }

    /**
     * Returns all tickets sorted by last_activity, newest first. The sort compares the stored text
     * values.
     */
    override fun getTickets(): List<DbTicket> {
        ensureNotMainThread()
        val tickets = mutableListOf<DbTicket>()

        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get tickets.", e)
            return tickets
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "tickets",
                null,
                null,
                null,
                null,
                null,
                "last_activity DESC"
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get tickets.", e)
            return tickets
        }

        try {
            cursor.use {
                while (cursor != null && cursor.moveToNext()) {
                    val ticketIdColumn = cursor.getColumnIndex("id")
                    val screenshotColumn = cursor.getColumnIndex("screenshot")
                    val timeColumn = cursor.getColumnIndex("time")
                    val titleColumn = cursor.getColumnIndex("title")
                    val typeColumn = cursor.getColumnIndex("type")
                    val lastActivityColumn = cursor.getColumnIndex("last_activity")
                    val readColumn = cursor.getColumnIndex("read")
                    val syncedReadColumn = cursor.getColumnIndex("synced_read")

                    val id = cursor.getString(ticketIdColumn)
                    val screenshot = cursor.getString(screenshotColumn)
                    val time = cursor.getString(timeColumn)
                    val title = cursor.getString(titleColumn)
                    val type = cursor.getString(typeColumn)
                    val lastActivity = cursor.getString(lastActivityColumn)
                    val read = cursor.getInt(readColumn)
                    val syncedRead = cursor.getInt(syncedReadColumn)

                    val ticket = DbTicket()
                    ticket.id = id
                    ticket.screenshot = screenshot
                    ticket.time = time
                    ticket.title = title
                    ticket.type = type
                    ticket.lastActivity = lastActivity
                    ticket.read = read
                    ticket.syncedRead = syncedRead
                    tickets.add(ticket)
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get tickets.", e)
        }

        return tickets
    }

    /**
     * Selects tickets whose synced_read is 0, newest time first.
     */
    override fun getUnsyncedTickets(): List<DbTicket> {
        ensureNotMainThread()
        val tickets = mutableListOf<DbTicket>()

        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unsynced tickets.", e)
            return tickets
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "tickets",
                null,
                "synced_read = ?",
                arrayOf("0"),
                null,
                null,
                "time DESC"
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unsynced tickets.", e)
            return tickets
        }

        try {
            cursor.use {
                while (cursor != null && cursor.moveToNext()) {
                    val ticketIdColumn = cursor.getColumnIndex("id")
                    val screenshotColumn = cursor.getColumnIndex("screenshot")
                    val timeColumn = cursor.getColumnIndex("time")
                    val titleColumn = cursor.getColumnIndex("title")
                    val typeColumn = cursor.getColumnIndex("type")
                    val lastActivityColumn = cursor.getColumnIndex("last_activity")
                    val readColumn = cursor.getColumnIndex("read")
                    val syncedReadColumn = cursor.getColumnIndex("synced_read")

                    val id = cursor.getString(ticketIdColumn)
                    val screenshot = cursor.getString(screenshotColumn)
                    val time = cursor.getString(timeColumn)
                    val title = cursor.getString(titleColumn)
                    val type = cursor.getString(typeColumn)
                    val lastActivity = cursor.getString(lastActivityColumn)
                    val read = cursor.getInt(readColumn)
                    val syncedRead = cursor.getInt(syncedReadColumn)

                    val ticket = DbTicket()
                    ticket.id = id
                    ticket.screenshot = screenshot
                    ticket.time = time
                    ticket.title = title
                    ticket.type = type
                    ticket.lastActivity = lastActivity
                    ticket.read = read
                    ticket.syncedRead = syncedRead
                    tickets.add(ticket)
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unsynced tickets.", e)
        }

        return tickets
    }

    /**
     * This has no override, so it is not a ShakeDao member. It selects tickets whose read flag is
     * 0, newest time first.
     */
    fun getUnreadTickets(): List<DbTicket> {
        ensureNotMainThread()
        val tickets = mutableListOf<DbTicket>()

        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unread tickets.", e)
            return tickets
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "tickets",
                null,
                "read = ?",
                arrayOf("0"),
                null,
                null,
                "time DESC"
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unread tickets.", e)
            return tickets
        }

        try {
            cursor.use {
                while (cursor != null && cursor.moveToNext()) {
                    val ticketIdColumn = cursor.getColumnIndex("id")
                    val screenshotColumn = cursor.getColumnIndex("screenshot")
                    val timeColumn = cursor.getColumnIndex("time")
                    val titleColumn = cursor.getColumnIndex("title")
                    val typeColumn = cursor.getColumnIndex("type")
                    val lastActivityColumn = cursor.getColumnIndex("last_activity")
                    val readColumn = cursor.getColumnIndex("read")
                    val syncedReadColumn = cursor.getColumnIndex("synced_read")

                    val id = cursor.getString(ticketIdColumn)
                    val screenshot = cursor.getString(screenshotColumn)
                    val time = cursor.getString(timeColumn)
                    val title = cursor.getString(titleColumn)
                    val type = cursor.getString(typeColumn)
                    val lastActivity = cursor.getString(lastActivityColumn)
                    val read = cursor.getInt(readColumn)
                    val syncedRead = cursor.getInt(syncedReadColumn)

                    val ticket = DbTicket()
                    ticket.id = id
                    ticket.screenshot = screenshot
                    ticket.time = time
                    ticket.title = title
                    ticket.type = type
                    ticket.lastActivity = lastActivity
                    ticket.read = read
                    ticket.syncedRead = syncedRead
                    tickets.add(ticket)
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get unread tickets.", e)
        }

        return tickets
    }

    /**
     * Sets one ticket's read flag and toggles ticketsChanged. An id with no matching row updates
     * nothing, but the flag is still toggled.
     */
    override fun updateTicketRead(ticketId: String, read: Boolean) {
        ensureNotMainThread()

        try {
            val values = ContentValues()
            // ContentValues stores the Boolean, and SQLite keeps it as 1 or 0. The read = 0 filter
            // in getUnreadTickets depends on that.
            values.put("read", read)

            val database = writableDatabase
            database.update(
                "tickets",
                values,
                "id = ?",
                arrayOf(ticketId)
            )
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to update ticket read.", e)
        }
    }

    /**
     * Sets synced_read for one ticket. A ticket written with false shows up again in
     * getUnsyncedTickets.
     */
    override fun updateTicketSyncedRead(ticketId: String, syncedRead: Boolean) {
        ensureNotMainThread()

        try {
            val values = ContentValues()
            values.put("synced_read", syncedRead)

            val database = writableDatabase
            database.update(
                "tickets",
                values,
                "id = ?",
                arrayOf(ticketId)
            )
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to update ticket read synced.", e)
        }
    }

    /**
     * last_activity is the ORDER BY key in getTickets, so updating it moves the ticket within that
     * list.
     */
    override fun updateTicketLastActivity(ticketId: String, lastActivity: String) {
        ensureNotMainThread()

        try {
            val values = ContentValues()
            values.put("last_activity", lastActivity)

            val database = writableDatabase
            database.update(
                "tickets",
                values,
                "id = ?",
                arrayOf(ticketId)
            )
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to update ticket last activity.", e)
        }
    }

    /**
     * Upserts the user row by its integer id. Metadata is stored as JSON, and the synced flag is
     * stored as 1 or 0.
     */
    override fun insertUser(user: DbUser) {
        try {
            val values = ContentValues()
            values.put("id", user.id)
            values.put("user_id", user.userId)
            values.put("end_user_id", user.endUserId)
            // Metadata is written as JSON with the shared gson instance. getUser parses it back
            // with fromJsonMap.
            values.put("metadata", JsonMapper.toJsonString(gson, user.metadata))
            values.put("synced", if (user.isSynced) 1 else 0)

            val database = writableDatabase
            // CONFLICT_REPLACE replaces a row that has the same id. A user with a different id is
            // added as another row.
            database.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert user.", e)
        }
    }

    /**
     * Returns only the first row the query yields, or null if the table is empty or a step fails.
     */
    override fun getUser(): DbUser? {
        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get user.", e)
            return null
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "users",
                null,
                null,
                null,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get user.", e)
            return null
        }

        var user: DbUser? = null
        try {
            cursor.use {
                if (cursor != null && cursor.moveToNext()) {
                    val idColumn = cursor.getColumnIndex("id")
                    val userIdColumn = cursor.getColumnIndex("user_id")
                    val endUserIdColumn = cursor.getColumnIndex("end_user_id")
                    val metadataColumn = cursor.getColumnIndex("metadata")
                    val syncedColumn = cursor.getColumnIndex("synced")

                    val id = cursor.getInt(idColumn)
                    val userId = cursor.getString(userIdColumn)
                    val endUserId = cursor.getString(endUserIdColumn)
                    val metadataJson = cursor.getString(metadataColumn)
                    val metadata = JsonMapper.fromJsonMap(gson, metadataJson)
                    // Only the value 1 counts as synced; any other stored integer reads as false.
                    val synced = cursor.getInt(syncedColumn) == 1

                    val foundUser = DbUser()
                    user = foundUser
                    foundUser.id = id
                    foundUser.userId = userId
                    foundUser.endUserId = endUserId
                    foundUser.metadata = metadata
                    foundUser.isSynced = synced
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get user.", e)
        }

        return user
    }

    /**
     * Removes every user row. No flag is toggled, so no observer is notified.
     */
    override fun deleteUser() {
        try {
            val database = writableDatabase
            database.delete("users", null, null)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to delete user.", e)
        }
    }

    /**
     * Upserts one message by id and then toggles chatMessagesChanged. Failures are logged and the
     * flag is left unchanged.
     */
    override fun insertChatMessage(chatMessage: DbChatMessage) {
        try {
            val values = ContentValues()
            values.put("id", chatMessage.id)
            values.put("body", chatMessage.body)
            values.put("synced", chatMessage.synced)
            values.put("failed", chatMessage.failed)
            values.put("ticket_id", chatMessage.ticketId)
            values.put("timestamp", chatMessage.timestamp)
            values.put("sender_id", chatMessage.senderId)

            val database = writableDatabase
            database.insertWithOnConflict("chat_messages", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            // The toggle is reached only after the insert call returns without throwing.
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert chat message.", e)
        }
    }

    /**
     * Looks up a message by its primary key. An absent row, or any failure, gives null.
     */
    override fun getChatMessage(messageId: String): DbChatMessage? {
        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat message.", e)
            return null
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "chat_messages",
                null,
                "id = ?",
                arrayOf(messageId),
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat message.", e)
            return null
        }

        var result: DbChatMessage? = null
        try {
            cursor.use {
                // Because id is the primary key, at most one row can match, so a single move is
                // enough.
                if (cursor != null && cursor.moveToNext()) {
                    val messageIdColumn = cursor.getColumnIndex("id")
                    val bodyColumn = cursor.getColumnIndex("body")
                    val syncedColumn = cursor.getColumnIndex("synced")
                    val failedColumn = cursor.getColumnIndex("failed")
                    val ticketIdColumn = cursor.getColumnIndex("ticket_id")
                    val timestampColumn = cursor.getColumnIndex("timestamp")
                    val senderIdColumn = cursor.getColumnIndex("sender_id")

                    val id = cursor.getString(messageIdColumn)
                    val body = cursor.getString(bodyColumn)
                    val synced = cursor.getInt(syncedColumn)
                    val failed = cursor.getInt(failedColumn)
                    val ticketId = cursor.getString(ticketIdColumn)
                    val timestamp = cursor.getString(timestampColumn)
                    val senderId = cursor.getString(senderIdColumn)

                    val chatMessage = DbChatMessage().apply {
                        this.id = id
                        this.body = body
                        this.synced = synced
                        this.failed = failed
                        this.ticketId = ticketId
                        this.timestamp = timestamp
                        this.senderId = senderId
                    }

                    result = chatMessage
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat message.", e)
        }

        return result
    }

    /**
     * Returns a ticket's messages in ascending timestamp order, compared as text.
     */
    override fun getChatMessages(ticketId: String): List<DbChatMessage> {
        ensureNotMainThread()
        val messages = mutableListOf<DbChatMessage>()

        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat messages.", e)
            return messages
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "chat_messages",
                null,
                "ticket_id = ?",
                arrayOf(ticketId),
                null,
                null,
                "timestamp ASC"
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat messages.", e)
            return messages
        }

        try {
            cursor.use {
                while (cursor != null && cursor.moveToNext()) {
                    val messageIdColumn = cursor.getColumnIndex("id")
                    val bodyColumn = cursor.getColumnIndex("body")
                    val syncedColumn = cursor.getColumnIndex("synced")
                    val failedColumn = cursor.getColumnIndex("failed")
                    val ticketIdColumn = cursor.getColumnIndex("ticket_id")
                    val timestampColumn = cursor.getColumnIndex("timestamp")
                    val senderIdColumn = cursor.getColumnIndex("sender_id")

                    val id = cursor.getString(messageIdColumn)
                    val body = cursor.getString(bodyColumn)
                    val synced = cursor.getInt(syncedColumn)
                    val failed = cursor.getInt(failedColumn)
                    val ticketIdFromCursor = cursor.getString(ticketIdColumn)
                    val timestamp = cursor.getString(timestampColumn)
                    val senderId = cursor.getString(senderIdColumn)

                    val chatMessage = DbChatMessage()
                    chatMessage.id = id
                    chatMessage.body = body
                    chatMessage.synced = synced
                    chatMessage.failed = failed
                    chatMessage.ticketId = ticketIdFromCursor
                    chatMessage.timestamp = timestamp
                    chatMessage.senderId = senderId

                    messages.add(chatMessage)
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat messages.", e)
        }

        return messages
    }

    /**
     * Upserts a batch of messages in one transaction. The whole batch commits, or none of it does,
     * when endTransactionSafely runs.
     */
    override fun insertChatMessages(chatMessages: List<DbChatMessage>) {
        ensureNotMainThread()

        var database: SQLiteDatabase? = null
        try {
            database = writableDatabase
            database.beginTransaction()

            for (chatMessage in chatMessages) {
                val values = ContentValues().apply {
                    put("id", chatMessage.id)
                    put("body", chatMessage.body)
                    put("synced", chatMessage.synced)
                    put("failed", chatMessage.failed)
                    put("ticket_id", chatMessage.ticketId)
                    put("timestamp", chatMessage.timestamp)
                    put("sender_id", chatMessage.senderId)
                }
                database.insertWithOnConflict(
                    "chat_messages",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            database.setTransactionSuccessful()
            // This single toggle covers the whole batch, and it fires before the transaction ends
            // in the finally block.
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert chat messages.", e)
        } finally {
            database.endTransactionSafely()
        }
    }

    /**
     * The flow gets chatMessagesChanged and the ticket id. Inserts, replacements and clears all
     * toggle that flag.
     */
    override fun observeChatMessages(ticketId: String): Flow<List<DbChatMessage>> =
        ChatMessagesFlow(dbObservables.chatMessagesChanged, this, ticketId)

    /**
     * Deletes all messages of every ticket and notifies observers through chatMessagesChanged.
     */
    override fun clearChatMessages() {
        try {
            val database = writableDatabase
            database.delete("chat_messages", null, null)
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to clear chat messages.", e)
        }
    }

    /**
     * Swaps one message for another atomically. For example, a message stored as id A, replaced by
     * a message with id B, leaves only B. If both ids are equal, the row is simply rewritten.
     */
    override fun replaceChatMessage(messageIdToDelete: String, newMessage: DbChatMessage) {
        ensureNotMainThread()

        var database: SQLiteDatabase? = null
        try {
            database = writableDatabase
            database.beginTransaction()

            // Delete message with messageIdToDelete
            val whereClause = "id = ?"
            val whereArgs = arrayOf(messageIdToDelete)
            // The delete and the insert below share one transaction. If the insert throws, the
            // rollback restores the deleted message.
            database.delete("chat_messages", whereClause, whereArgs)

            // Insert newMessage
            val values = ContentValues().apply {
                put("id", newMessage.id)
                put("body", newMessage.body)
                put("synced", newMessage.synced)
                put("failed", newMessage.failed)
                put("ticket_id", newMessage.ticketId)
                put("timestamp", newMessage.timestamp)
                put("sender_id", newMessage.senderId)
            }
            // writableDatabase returns the helper's database that is already open, so this insert
            // joins the transaction begun above.
            writableDatabase.insertWithOnConflict(
                "chat_messages",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )

            // After the commit is marked, observers are notified once for the delete and insert
            // together.
            database.setTransactionSuccessful()
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert console log events.", e)
        } finally {
            database.endTransactionSafely()
        }
    }

    /**
     * The flow gets chatParticipantsChanged, which insertChatParticipants and
     * clearChatParticipants toggle.
     */
    override fun observeChatParticipants(): Flow<List<DbChatParticipant>> =
        ChatParticipantsFlow(dbObservables.chatParticipantsChanged, this)

    /**
     * Upserts participants by id in one transaction, then toggles chatParticipantsChanged once.
     */
    override fun insertChatParticipants(chatParticipants: List<DbChatParticipant>) {
        ensureNotMainThread()

        var database: SQLiteDatabase? = null
        try {
            database = writableDatabase
            database.beginTransaction()

            for (chatParticipant in chatParticipants) {
                val values = ContentValues().apply {
                    put("id", chatParticipant.id)
                    put("name", chatParticipant.name)
                    put("role", chatParticipant.role)
                }
                // A participant that already exists with this id gets its name and role
                // overwritten.
                database.insertWithOnConflict(
                    "chat_participants",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            database.setTransactionSuccessful()
            dbObservables.chatParticipantsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert chat participants.", e)
        } finally {
            database.endTransactionSafely()
        }
    }

    /**
     * Returns every participant, unordered, or an empty list when the database cannot be read.
     */
    override fun getChatParticipants(): List<DbChatParticipant> {
        ensureNotMainThread()
        val participants = mutableListOf<DbChatParticipant>()

        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat participants.", e)
            return participants
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "chat_participants",
                null,
                null,
                null,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat participants.", e)
            return participants
        }

        try {
            cursor.use {
                while (cursor != null && cursor.moveToNext()) {
                    val participantIdColumn = cursor.getColumnIndex("id")
                    val nameColumn = cursor.getColumnIndex("name")
                    val roleColumn = cursor.getColumnIndex("role")

                    val id = cursor.getString(participantIdColumn)
                    val name = cursor.getString(nameColumn)
                    val role = cursor.getString(roleColumn)

                    val chatParticipant = DbChatParticipant()
                    chatParticipant.id = id
                    chatParticipant.name = name
                    chatParticipant.role = role

                    participants.add(chatParticipant)
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get chat participants.", e)
        }

        return participants
    }

    /**
     * Removes all participants and toggles the flag so observers are notified.
     */
    override fun clearChatParticipants() {
        try {
            val database = writableDatabase
            database.delete("chat_participants", null, null)
            dbObservables.chatParticipantsChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to clear chat participants.", e)
        }
    }

    /**
     * Upserts branding by id and toggles brandingChanged after the write.
     */
    override fun insertBranding(branding: DbBranding) {
        try {
            val values = ContentValues()
            values.put("id", branding.id)
            values.put("color", branding.color)
            values.put("slogan", branding.slogan)

            val database = writableDatabase
            // A row with a different id is added rather than replacing the stored one. getBranding
            // returns only the first row.
            database.insertWithOnConflict("branding", null, values, SQLiteDatabase.CONFLICT_REPLACE)

            dbObservables.brandingChanged.toggle()
        } catch (e: Exception) {
            Logger.debugWithError("Failed to insert branding.", e)
        }
    }

    /**
     * BrandingFlow gets brandingChanged, which only insertBranding toggles.
     */
    override fun observeBranding(): Flow<DbBranding?> = BrandingFlow(dbObservables.brandingChanged, this)

    /**
     * Reads the first branding row, or returns null when there is none or a step fails.
     */
    override fun getBranding(): DbBranding? {
        val database: SQLiteDatabase
        try {
            database = readableDatabase
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get branding.", e)
            return null
        }

        val cursor: Cursor?
        try {
            cursor = database.query(
                "branding",
                null,
                null,
                null,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get branding.", e)
            return null
        }

        var branding: DbBranding? = null
        try {
            cursor.use {
                // Only the first row is read, even if more than one branding row exists.
                if (cursor != null && cursor.moveToNext()) {
                    val idColumn = cursor.getColumnIndex("id")
                    val colorColumn = cursor.getColumnIndex("color")
                    val sloganColumn = cursor.getColumnIndex("slogan")

                    val id = cursor.getString(idColumn)
                    val color = cursor.getString(colorColumn)
                    val slogan = cursor.getString(sloganColumn)

                    val foundBranding = DbBranding()
                    branding = foundBranding
                    foundBranding.id = id
                    foundBranding.color = color
                    foundBranding.slogan = slogan
                }
            }
        } catch (e: Exception) {
            Logger.debugWithError("Failed to get branding.", e)
        }

        return branding
    }

    // region UTILITY
    private fun ensureNotMainThread() {
        // Threads without a Looper get null from myLooper, which never equals the main looper. So
        // only the main thread is reported, and only by a log line; the call still proceeds.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.debug("Calling database on main thread!")
        }
    }

    /**
     * database is null when writableDatabase threw before being assigned, so there is nothing to
     * end. Without setTransactionSuccessful, endTransaction rolls back. If beginTransaction itself
     * failed, endTransaction can throw, which is caught here.
     */
    private fun SQLiteDatabase?.endTransactionSafely() {
        if (this != null) {
            try {
                endTransaction()
            } catch (e: Exception) {
                Logger.debugWithError("Failed to end transaction.", e)
            }
        }
    }

    /**
     * Called after each single event insert and after each console batch. It finds the oldest
     * timestamp among the newest 1000 rows and deletes anything older.
     */
    private fun trimTable(tableName: String) {
        // Keeps only the newest 1000 rows by timestamp.
        var cursor: Cursor? = null
        try {
            // The table name is put directly into the SQL, so only the fixed names used by the
            // callers above are passed in.
            val selectQuery = "SELECT id, timestamp FROM $tableName ORDER BY timestamp DESC LIMIT 1000;"

            var timestamp = ""

            val database = readableDatabase
            cursor = database.rawQuery(selectQuery, null)
            if (cursor != null) {
                // moveToLast lands on the oldest of the up to 1000 newest rows. Example: 1005 rows
                // with distinct timestamps t1 < ... < t1005 return t1005 down to t6, so the cutoff
                // is t6.
                if (cursor.moveToLast()) {
                    timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                }
            }

            // With cutoff t6, rows t1 to t5 are deleted and 1000 remain. Rows whose timestamp ties
            // the cutoff are kept, so ties can leave more than 1000 rows.
            deleteRowsOlderThan(tableName, timestamp)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to delete rows from database: $tableName", e)
        } finally {
            // The cursor is closed here because this method uses a manual finally instead of use.
            cursor?.close()
        }
    }

    /**
     * A strictly-less comparison on TEXT values means the cutoff row and any rows sharing its
     * timestamp survive. Ordering follows string comparison.
     */
    private fun deleteRowsOlderThan(tableName: String, timestamp: String) {
        val table = writableDatabase
        val whereClause = "timestamp < ?"
        val whereArgs = arrayOf(timestamp)
        table.delete(tableName, whereClause, whereArgs)
    }

    // endregion
    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files. Each
         * increase needs a migrateToVersionN step and a matching onCreate call.
         */
        private const val DATABASE_VERSION = 12
        /**
         * This is the database file name that SQLiteOpenHelper opens in the app's database
         * directory.
         */
        private const val DATABASE_NAME = "shake"
    }
}
