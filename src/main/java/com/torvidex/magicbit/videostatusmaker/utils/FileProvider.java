package com.torvidex.magicbit.videostatusmaker.utils;

/**
 * Adds nothing; all behavior is inherited from androidx's FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
