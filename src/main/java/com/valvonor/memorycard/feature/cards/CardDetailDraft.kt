package com.valvonor.memorycard.feature.cards

/**
 * 卡片详情可编辑草稿：正文、测试提示、复习标记，以及正文层/测试层的图片。
 * 各层「保留旧图 id」= [mainPhotos]/[quizPhotos] 里带 id 的项，
 * 「新图」= 不带 id、带 bytes 的项。
 */
internal data class CardDetailDraft(
    val text: String,
    val quizPrompt: String,
    val inReview: Boolean,
    val mainPhotos: List<CardDraftPhoto>,
    val quizPhotos: List<CardDraftPhoto>,
)
