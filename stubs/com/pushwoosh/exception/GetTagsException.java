// Stand-in for Pushwoosh's tag-reading failure (see com.pushwoosh.Pushwoosh).
package com.pushwoosh.exception;

public class GetTagsException extends Exception {
}
