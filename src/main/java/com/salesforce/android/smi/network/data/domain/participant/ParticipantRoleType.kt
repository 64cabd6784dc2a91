package com.salesforce.android.smi.network.data.domain.participant

enum class ParticipantRoleType {
    Agent, Chatbot, EndUser, Router, System, Unknown;

    companion object {
        /** Unknown for a name that matches no constant. */
        fun enumValueOf(name: String?): ParticipantRoleType = entries.firstOrNull { it.name == name } ?: Unknown
    }
}
