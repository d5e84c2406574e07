package com.amazonaws.amplify.generated.graphql;

/** A conversation of a user conversations query answer. */
public final class GetUserConversationsQuery$Conversation {
}
