/*
 * Supplies the concrete ActiveParticipantDao; it adds no queries of its own and needs no type
 * converters.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActiveParticipantDao_Impl extends ActiveParticipantDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
