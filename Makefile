.PHONY: all test

all:
	javac --release 17 -d out $$(find src/main/java stubs -name '*.java')

test: all
	sh test/boot.sh
