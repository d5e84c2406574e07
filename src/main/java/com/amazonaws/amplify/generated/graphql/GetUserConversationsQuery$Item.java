package com.amazonaws.amplify.generated.graphql;

/** A user conversation of a user conversations query answer. */
public final class GetUserConversationsQuery$Item {
}
