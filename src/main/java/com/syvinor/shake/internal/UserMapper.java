/*
 * Converts a database user row into a domain User and replaces every missing value with a default.
 * A null row gives id 0, empty user and end-user ids, an empty metadata map, and synced false; a
 * non-null row keeps its values, and only its null fields are replaced.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class UserMapper {

    public final User toUser(DbUser dbUser) {
        Map<String, String> metadata;
        User user = new User();
        user.setId(dbUser == null ? 0 : dbUser.getId());
        String userId = "";
        if (dbUser == null || (userId = dbUser.getUserId()) == null) {
            userId = "";
        }
        user.setUserId(userId);
        String endUserIdValue = "";
        if (dbUser != null) {
            String endUserId = dbUser.getEndUserId();
            if (endUserId != null) {
                endUserIdValue = endUserId;
            }
        }
        user.setEndUserId(endUserIdValue);
        if (dbUser == null) {
            metadata = null;
        } else {
            metadata = dbUser.getMetadata();
        }
        if (metadata == null) {
            metadata = MapsKt.emptyMap();
        }
        user.setMetadata(metadata);
        user.setSynced(dbUser == null ? false : dbUser.isSynced());
        return user;
    }
}
