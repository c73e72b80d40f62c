package com.talrilix.fragments;

/**
 * Placeholder texts shown by ArticleFragment, one per headline position.
 */
public class Ipsum {

    public static String[] articles = {
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
            "Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat."
    };
}
