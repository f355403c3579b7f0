#!/usr/bin/env python3
"""Finds the first-commit files that compile together, and writes the others, each with its first javac
error as the reason, into pom.xml's compiler excludes. Run after `mvn generate-sources` (tools/aar.sh).
With --dry-run it prints the list instead of writing it. BUILD_DIR names another build folder than target."""
import collections, os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
SRC = "src/main/java"
build = os.environ.get("BUILD_DIR", "target")
cp_file = build + "/compile-classpath.txt"
subprocess.run(["mvn", "-q", "-Dbuild.dir=" + os.path.abspath(build), "dependency:build-classpath", "-Dmdep.includeScope=compile",
                "-Dmdep.outputFile=" + cp_file], check=True, stdout=subprocess.DEVNULL)
cp = ":".join([p for p in open(cp_file).read().strip().split(":") if not p.endswith(".aar")] + [build + "/classes"])
extra = [os.path.join(d, f) for root in ("stubs", build + "/generated-sources/r")
         for d, _, fs in os.walk(root) for f in fs if f.endswith(".java")]
files = sorted(os.path.join(d, f)[len(SRC) + 1:] for d, _, fs in os.walk(SRC) for f in fs if f.endswith(".java"))
err_line = re.compile(r"^(?:" + re.escape(SRC) + r"/)?(\S+\.java):\d+: error: (.*)$")
included, reasons = list(files), {}


def compile_errors(names):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        args.write("\n".join([os.path.join(SRC, n) for n in names] + extra))
        args.flush()
        r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-proc:none", "-implicit:none", "-Xmaxerrs", "1000000",
                            "-XDshould-stop.ifError=FLOW", "-encoding", "UTF-8", "--release", "17",
                            "-cp", cp, "-d", out, "@" + args.name], capture_output=True, text=True)
    errs = collections.OrderedDict()
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = err_line.match(line)
        if m:
            msg = m.group(2)
            if msg.startswith("cannot find symbol") and i + 3 < len(lines) and "symbol:" in lines[i + 3]:
                msg = "missing " + lines[i + 3].split("symbol:", 1)[1].strip()
            errs.setdefault(m.group(1).replace(SRC + "/", ""), msg)
    if r.returncode and not errs:
        sys.exit(r.stderr[-3000:])
    return errs


while True:
    errs = compile_errors(included)
    bad = [f for f in errs if f in included]
    if not bad:
        if errs:
            sys.exit("errors outside the first commit's files: " + repr(dict(errs))[:3000])
        break
    for f in bad:
        reasons[f] = errs[f]
    included = [f for f in included if f not in errs]
    print(f"out: {len(reasons)}, in: {len(included)}", file=sys.stderr)

if "--dry-run" in sys.argv:
    for f in sorted(reasons):
        print(f, "--", reasons[f])
    print(f"files in: {len(included)}, out: {len(reasons)}")
    sys.exit(0)
pom = open("pom.xml").read()
body = "".join(f"\n                        <exclude>{f}</exclude> <!-- {reasons[f].replace('--', '-')[:120]} -->"
               for f in sorted(reasons))
pom = re.sub(r"(<!--EXCLUDES-->).*?(\n\s*</excludes>)", lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"files in: {len(included)}, out: {len(reasons)}")
