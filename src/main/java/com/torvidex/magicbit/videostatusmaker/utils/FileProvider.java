package com.torvidex.magicbit.videostatusmaker.utils;

import unnamed.BaseFileProvider;

/**
 * Adds nothing; all behavior is inherited from BaseFileProvider.
 */
public class FileProvider extends BaseFileProvider {
}
