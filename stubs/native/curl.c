/*
 * Stand-in for the app's missing native library "curl" (System.loadLibrary in ApiSigner and FileCrypto).
 * Not the original library: a small replacement with a scheme of its own, shared with the API server's
 * replacement in stubs/server (same key, same algorithms).
 *   ApiSigner.generate(keys, values): the pairs sorted by key (then value), joined as k=v with '&',
 *     signed with HMAC-SHA256 under KEY, as lowercase hex.
 *   FileCrypto.decryptBytes(bytes): XOR with a keystream whose block n is SHA256(KEY || n as 4 bytes big-endian).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "kankan-stub-key";

typedef struct { uint32_t h[8]; uint64_t len; uint8_t buf[64]; size_t n; } sha256;

static const uint32_t K256[64] = {
  0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
  0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
  0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
  0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
  0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
  0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
  0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
  0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha_block(sha256 *s, const uint8_t *p) {
  uint32_t w[64], a, b, c, d, e, f, g, h;
  for (int i = 0; i < 16; i++) w[i] = (uint32_t)p[4*i] << 24 | (uint32_t)p[4*i+1] << 16 | (uint32_t)p[4*i+2] << 8 | p[4*i+3];
  for (int i = 16; i < 64; i++) {
    uint32_t s0 = ROR(w[i-15], 7) ^ ROR(w[i-15], 18) ^ (w[i-15] >> 3);
    uint32_t s1 = ROR(w[i-2], 17) ^ ROR(w[i-2], 19) ^ (w[i-2] >> 10);
    w[i] = w[i-16] + s0 + w[i-7] + s1;
  }
  a = s->h[0]; b = s->h[1]; c = s->h[2]; d = s->h[3]; e = s->h[4]; f = s->h[5]; g = s->h[6]; h = s->h[7];
  for (int i = 0; i < 64; i++) {
    uint32_t t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K256[i] + w[i];
    uint32_t t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
    h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
  }
  s->h[0] += a; s->h[1] += b; s->h[2] += c; s->h[3] += d; s->h[4] += e; s->h[5] += f; s->h[6] += g; s->h[7] += h;
}

static void sha_init(sha256 *s) {
  static const uint32_t iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
  memcpy(s->h, iv, sizeof iv); s->len = 0; s->n = 0;
}

static void sha_update(sha256 *s, const uint8_t *p, size_t len) {
  s->len += len;
  while (len--) { s->buf[s->n++] = *p++; if (s->n == 64) { sha_block(s, s->buf); s->n = 0; } }
}

static void sha_final(sha256 *s, uint8_t out[32]) {
  uint64_t bits = s->len * 8;
  uint8_t pad = 0x80, zero = 0, l[8];
  sha_update(s, &pad, 1);
  while (s->n != 56) sha_update(s, &zero, 1);
  for (int i = 0; i < 8; i++) l[i] = (uint8_t)(bits >> (56 - 8 * i));
  sha_update(s, l, 8);
  for (int i = 0; i < 8; i++) { out[4*i] = s->h[i] >> 24; out[4*i+1] = s->h[i] >> 16; out[4*i+2] = s->h[i] >> 8; out[4*i+3] = s->h[i]; }
}

typedef struct { const char *k, *v; } pair;

static int by_key(const void *a, const void *b) {
  const pair *x = a, *y = b;
  int c = strcmp(x->k, y->k);
  return c ? c : strcmp(x->v, y->v);
}

JNIEXPORT jstring JNICALL Java_com_ralnorix_kankan_net_ApiSigner_generate(JNIEnv *env, jobject self, jobjectArray keys, jobjectArray values) {
  jsize n = keys ? (*env)->GetArrayLength(env, keys) : 0;
  jsize nv = values ? (*env)->GetArrayLength(env, values) : 0;
  pair *pairs = calloc(n ? n : 1, sizeof(pair));
  for (jsize i = 0; i < n; i++) {
    jstring k = (*env)->GetObjectArrayElement(env, keys, i);
    jstring v = i < nv ? (*env)->GetObjectArrayElement(env, values, i) : NULL;
    const char *ck = k ? (*env)->GetStringUTFChars(env, k, NULL) : NULL;
    const char *cv = v ? (*env)->GetStringUTFChars(env, v, NULL) : NULL;
    pairs[i].k = strdup(ck ? ck : "");
    pairs[i].v = strdup(cv ? cv : "");
    if (ck) (*env)->ReleaseStringUTFChars(env, k, ck);
    if (cv) (*env)->ReleaseStringUTFChars(env, v, cv);
  }
  qsort(pairs, n, sizeof(pair), by_key);
  uint8_t ipad[64], opad[64], inner[32], mac[32];
  memset(ipad, 0x36, 64); memset(opad, 0x5c, 64);
  for (size_t i = 0; i < sizeof KEY - 1; i++) { ipad[i] ^= KEY[i]; opad[i] ^= KEY[i]; }
  sha256 s;
  sha_init(&s); sha_update(&s, ipad, 64);
  for (jsize i = 0; i < n; i++) {
    if (i) sha_update(&s, (const uint8_t *)"&", 1);
    sha_update(&s, (const uint8_t *)pairs[i].k, strlen(pairs[i].k));
    sha_update(&s, (const uint8_t *)"=", 1);
    sha_update(&s, (const uint8_t *)pairs[i].v, strlen(pairs[i].v));
    free((void *)pairs[i].k); free((void *)pairs[i].v);
  }
  free(pairs);
  sha_final(&s, inner);
  sha_init(&s); sha_update(&s, opad, 64); sha_update(&s, inner, 32); sha_final(&s, mac);
  char hex[65];
  for (int i = 0; i < 32; i++) { hex[2*i] = "0123456789abcdef"[mac[i] >> 4]; hex[2*i+1] = "0123456789abcdef"[mac[i] & 15]; }
  hex[64] = 0;
  return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jbyteArray JNICALL Java_com_ralnorix_kankan_net_FileCrypto_decryptBytes(JNIEnv *env, jobject self, jbyteArray bytes) {
  if (!bytes) return NULL;
  jsize n = (*env)->GetArrayLength(env, bytes);
  jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
  jbyteArray out = (*env)->NewByteArray(env, n);
  jbyte *plain = malloc(n ? n : 1);
  uint8_t block[32];
  for (jsize i = 0; i < n; i++) {
    if (i % 32 == 0) {
      uint32_t c = (uint32_t)(i / 32);
      uint8_t ctr[4] = {c >> 24, c >> 16, c >> 8, c};
      sha256 s;
      sha_init(&s); sha_update(&s, (const uint8_t *)KEY, sizeof KEY - 1); sha_update(&s, ctr, 4); sha_final(&s, block);
    }
    plain[i] = data[i] ^ block[i % 32];
  }
  (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
  (*env)->SetByteArrayRegion(env, out, 0, n, plain);
  free(plain);
  return out;
}
